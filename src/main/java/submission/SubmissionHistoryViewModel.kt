package submission

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branelor.submit.assignment.EmailUiEvent
import com.branelor.submit.assignment.Event
import com.branelor.submit.assignment.SubmissionHistoryUiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The submissions of the assignment named by the navigation argument "assignmentId", oldest first
 * as the platform lists them. Everything the screen must do arrives on [events]: a new list, the
 * refresh spinner, navigation asked through [emailEvent].
 */
class SubmissionHistoryViewModel(
    private val api: SubmissionHistoryApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val assignmentId: String? = savedStateHandle.get<String>("assignmentId")

    // Buffered, so an event sent while the view is being recreated waits for its collector.
    private val eventChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = eventChannel.receiveAsFlow()

    /** Where the screen's own clicks (e.g. back) turn into events. */
    val emailEvent = EventSender()

    inner class EventSender {
        fun setEvent(event: EmailUiEvent) {
            viewModelScope.launch { eventChannel.send(event) }
        }
    }

    /** Fetches the submissions again, in the view model's scope. */
    fun reload() {
        viewModelScope.launch { loadSubmissions() }
    }

    /** Fetches the submissions; a failure leaves the list as it was. */
    suspend fun loadSubmissions() {
        val id = assignmentId ?: return
        eventChannel.send(Event.SetRefreshingEvent(true))
        try {
            eventChannel.send(Event.UpdateUiStateEvent(SubmissionHistoryUiState(api.getSubmissions(id))))
        } catch (e: Exception) {
            // Nothing new to show.
        } finally {
            eventChannel.send(Event.SetRefreshingEvent(false))
        }
    }
}
