/*
 * Paged RecyclerView adapter that renders EventUiModel rows, diffing them with EventDiffCallback.
 * Binding fills each row's labels, content descriptions and visibilities from the model. It
 * attaches EventClickListener in modes 0, 1 and 2 for share, add-to-calendar and map, and an
 * ActionClickListener on the whole row. The model's expanded flag drives the arrow rotation and
 * the button group.
 */
package events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ActionClickListener
import com.branelor.bereaind.R
import assignments.list.EventDiffCallback
import extensions.hasContent
import models.EventUiModel

class EventsAdapter(
    private val viewModel: EventsViewModel,
    val recyclerView: RecyclerView
) : PagingDataAdapter<EventUiModel, EventViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // getItem returns null for a paging placeholder, and such a row is left with its views
        // untouched.
        getItem(position)?.let { event ->
            with(holder.binding) {
                // add to calendar
                bAddToCalendar.visibility =
                    if (event.start != null && event.end != null) View.VISIBLE else View.GONE

                // The end label and arrow appear only when the labels differ, matching the rule
                // used in the share text.
                val labelStart = event.startLabel
                val labelEnd = event.endLabel
                ivEventsListItemArrowRight.visibility =
                    if (labelStart != labelEnd) View.VISIBLE else View.GONE
                tvEventsListItemDateStart.contentDescription = labelStart
                tvEventsListItemDateStart.text = labelStart
                tvEventsListItemDateEnd.contentDescription = labelEnd
                tvEventsListItemDateEnd.text = tvEventsListItemDateEnd.contentDescription
                tvEventsListItemDateEnd.visibility =
                    if (labelStart != labelEnd) View.VISIBLE else View.GONE
                // An all-day event shows the all-day string instead of its time label.
                tvEventsListItemTime.contentDescription =
                    if (event.allDay) tvEventsListItemTime.context.getString(R.string.all_day) else event.timeLabel
                tvEventsListItemTime.text = tvEventsListItemTime.contentDescription
                // The arrow is flipped 180 degrees while the item is expanded.
                ivArrow.rotation = if (event.expanded) 180F else 0F
                tvTitle.contentDescription = event.title
                tvTitle.text = tvTitle.contentDescription

                val venue = event.venue
                with(tvAddress) {
                    contentDescription = venue
                    text = contentDescription
                    visibility = if (venue.hasContent()) View.VISIBLE else View.GONE
                }

                val description = event.description
                with(tvDescription) {
                    contentDescription = description
                    text = contentDescription
                    setExpandableText(description)
                    visibility = if (description.hasContent()) View.VISIBLE else View.GONE
                }

                // Share, calendar and map buttons are only visible in the expanded state.
                groupButtons.visibility = if (event.expanded) View.VISIBLE else View.GONE
                btnShare.setOnClickListener(EventClickListener(viewModel, event, 0))
                bAddToCalendar.setOnClickListener(EventClickListener(viewModel, event, 1))
                with(bOpenInMap) {
                    // The map button shows when there is a venue, or when latitude and longitude
                    // both have content.
                    setOnClickListener(EventClickListener(viewModel, event, 2))
                    visibility =
                        if (venue.hasContent() || (event.latitude.hasContent() && event.longitude.hasContent())) View.VISIBLE else View.GONE
                }
                holder.itemView.setOnClickListener(
                    ActionClickListener(
                        this@EventsAdapter,
                        event,
                        holder,
                        11
                    )
                )
            }
        }
    }

    /**
     * attachToRoot is false because the RecyclerView attaches item views itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.events_list_item, parent, false)
        return EventViewHolder(view)
    }

    companion object {
        private val DIFF_CALLBACK = EventDiffCallback<EventUiModel>(7)
    }
}
