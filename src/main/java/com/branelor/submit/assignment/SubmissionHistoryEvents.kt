package com.branelor.submit.assignment

import submission.SubmissionHistoryItem

/** What the submission history screen shows. */
data class SubmissionHistoryUiState(val submissionHistory: List<SubmissionHistoryItem>)

/** State events of the submission history screen. */
sealed class Event {
    data class UpdateUiStateEvent(val uiState: SubmissionHistoryUiState) : Event()

    data class SetRefreshingEvent(val refreshing: Boolean) : Event()
}

/** Events the screen's own clicks send through the view model. */
sealed class EmailUiEvent {
    data class NavigationEvent(val navDestination: SubmissionHistoryNavigationDestination) : EmailUiEvent()
}

/** Where the submission history screen can go. */
sealed class SubmissionHistoryNavigationDestination {
    object BackEvent : SubmissionHistoryNavigationDestination()
}
