package com.branelor.media.events.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.forms.FormQuestionBinding
import com.branelor.calendar.ui.CalendarView
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.appbar.AppBarLayout

// The events screen's views under their layout names, read from the slots of the events binding
// (FormQuestionBinding kind 8, layout events_fragment).

val FormQuestionBinding.appBarLayout: AppBarLayout get() = descriptionView as AppBarLayout

val FormQuestionBinding.calendar: CalendarView get() = counterView as CalendarView

val FormQuestionBinding.rvEventsList: RecyclerView get() = contentView as RecyclerView

val FormQuestionBinding.srlPaginationFragment: SwipeRefreshLayout get() = radioView as SwipeRefreshLayout

val FormQuestionBinding.toolbar: SectionMaterialToolbar get() = labelBinding as SectionMaterialToolbar

val FormQuestionBinding.tvEventsEmptyResults: TextView get() = titleView as TextView
