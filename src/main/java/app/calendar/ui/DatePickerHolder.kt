/*
 * Shows the picker's days as centred TextViews built in code, and ListAdapter diffs each submitted
 * list against the last one. Binding writes the day of the month, marks the row at
 * selectedPosition as selected and gives the day a click listener holding this adapter, the day
 * and its holder. How a tap is handled is up to that listener.
 */
package app.calendar.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.ActionClickListener
import events.EventsViewModel

/**
 * The date picker's row of days. A tapped day is picked in [calendarViewModel] (which then lists
 * that day's events) and drawn selected; [selectedPosition] is the picked row, -1 before any pick.
 */
class DatePickerHolder(val calendarViewModel: EventsViewModel) :
    ListAdapter<DateSelection, DateViewHolder>(DIFF) {

    /**
     * Rows read this only when they are bound. After it changes, the old and the new row must be
     * rebound before their selected state redraws.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val day = TextView(parent.context)
        day.gravity = Gravity.CENTER
        day.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return DateViewHolder(day, this)
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        val item = getItem(position)
        holder.day.text = item.date.dayOfMonth.toString()
        holder.day.isSelected = position == selectedPosition
        holder.day.setOnClickListener(ActionClickListener(this, item, holder, 12))
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DateSelection>() {
            // A day is the same row when its date matches. DateSelection holds only the date, so a
            // matched day is also unchanged: resubmitting the same days rebinds no row.
            override fun areItemsTheSame(oldItem: DateSelection, newItem: DateSelection) = oldItem.date == newItem.date

            override fun areContentsTheSame(oldItem: DateSelection, newItem: DateSelection) = oldItem == newItem
        }
    }
}
