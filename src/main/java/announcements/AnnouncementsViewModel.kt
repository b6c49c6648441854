package announcements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.notifications.announcements.AnnouncementViewHolder
import app.ui.callbacks.ActionClickListener
import com.branelor.bereaind.R
import com.branelor.notification.center.ui.models.AnnouncementUI
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import notificationcenter.NotificationCenterViewModel

/**
 * The notification center's announcements list (an adapter, despite its name). It shows the
 * announcements [repository] loads: they reach it while its [loadStates] flow is collected, which
 * the list screen does while started. A tapped row is marked seen through [repository] (the
 * notification center's view model), which makes it the selected announcement.
 */
class AnnouncementsViewModel(val repository: NotificationCenterViewModel) :
    RecyclerView.Adapter<AnnouncementViewHolder>() {

    private var items: List<AnnouncementUI> = emptyList()

    /** Each loaded list, after it is shown. */
    val loadStates: Flow<List<AnnouncementUI>> = repository.announcements.onEach {
        items = it
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /** The adapter whose rows observers are told of. */
    val observable: RecyclerView.Adapter<AnnouncementViewHolder> get() = this

    /** The announcement at [position], or null outside the list. */
    fun peek(position: Int): AnnouncementUI? = items.getOrNull(position)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnouncementViewHolder =
        AnnouncementViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.notification_center_announcement_item, parent, false),
            this
        )

    override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
        val announcement = items[position]
        holder.title.text = announcement.title
        holder.body.text = announcement.body
        holder.date.text = announcement.createdAt
        holder.itemView.setOnClickListener(ActionClickListener(this, announcement, holder, 6))
    }
}
