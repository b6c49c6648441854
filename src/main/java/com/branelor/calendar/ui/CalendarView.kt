package com.branelor.calendar.ui

import android.content.Context
import android.util.AttributeSet
import events.EventsViewModel
import java.time.LocalDate

/**
 * The events screen's month calendar: the platform month view, whose picked day narrows the
 * events list of [viewModel] to that day.
 */
class CalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : android.widget.CalendarView(context, attrs) {

    private var model: EventsViewModel? = null

    /** The events screen's state this calendar picks days for; set before use. */
    val viewModel: EventsViewModel get() = model!!

    fun setViewModel(viewModel: EventsViewModel) {
        model = viewModel
        // The platform numbers months from 0.
        setOnDateChangeListener { _, year, month, day -> viewModel.selectDate(LocalDate.of(year, month + 1, day)) }
    }
}
