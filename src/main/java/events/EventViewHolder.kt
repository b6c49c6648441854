/*
 * Holds an event list item view and its EventItemBinding, bound once at construction.
 */
package events

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import eventsbinding.EventItemBinding

class EventViewHolder(parent: View) : RecyclerView.ViewHolder(parent) {
    val binding: EventItemBinding = EventItemBinding.bind(parent)
}
