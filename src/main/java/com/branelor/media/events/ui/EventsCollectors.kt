package com.branelor.media.events.ui

import androidx.paging.LoadState
import app.ui.forms.FormQuestionBinding
import events.EventsFilterObserver
import events.EventsViewModel
import extensions.showMessage
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

// What the events screen collects while its view exists (EventsFragment launches each in the view's
// lifecycle scope).

/** Hands each page set to the list; a newer one cancels the submission of the one before. */
suspend fun EventsViewModel.observeEvents(fragment: EventsFragment) {
    events.collectLatest { fragment.adapter.submitData(it) }
}

/**
 * The chosen category (EventsFilterObserver mode 0), the calendar's visibility (mode 1), and the
 * messages the rows' actions store (no calendar app, no location, ...), each shown once.
 */
suspend fun EventsViewModel.observeFilters(binding: FormQuestionBinding, fragment: EventsFragment) {
    coroutineScope {
        launch { filterState.collect { EventsFilterObserver(fragment, binding)(it) } }
        launch { messages.collect { it?.getContentIfNotHandled()?.let { text -> binding.root.showMessage(text, true) } } }
        calendarState.collect { EventsFilterObserver(binding, fragment)(it) }
    }
}

/** Publishes the list's load states, and whether a finished load left it empty. */
suspend fun EventsViewModel.observeEmpty(fragment: EventsFragment) {
    fragment.adapter.loadStateFlow.collect {
        eventPagingLoadState.value = it
        emptyStateUpdates.value = it.refresh is LoadState.NotLoading && fragment.adapter.itemCount == 0
    }
}
