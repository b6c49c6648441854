package app.notifications.announcements

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import announcements.AnnouncementsViewModel
import com.branelor.bereaind.R

/** A row of the notification center's announcements list; [viewModel] is the list's adapter. */
class AnnouncementViewHolder(view: View, val viewModel: AnnouncementsViewModel) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.tv_announcement_title)
    val body: TextView = view.findViewById(R.id.tv_announcement_body)
    val date: TextView = view.findViewById(R.id.tv_announcement_date)
}
