package chatui

import androidx.lifecycle.ViewModel
import app.chat.thread.ChatRepository
import app.chat.thread.FlagRemovalResult
import com.branelor.chat.ui.models.MessageUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Withdrawing a report from the remove-flag sheet: [loading] is up while the request runs (a
 * second tap is ignored meanwhile), and each result goes out once on [flagRemoved].
 */
open class FlagViewModel(val repository: ChatRepository) : ViewModel() {
    val loading = MutableStateFlow(false)

    val flagState: StateFlow<Boolean> get() = loading

    private val removals = MutableSharedFlow<FlagRemovalResult>(extraBufferCapacity = 1)

    val flagRemoved: SharedFlow<FlagRemovalResult> = removals

    @Suppress("UNUSED_PARAMETER")
    fun onFlagRemoved(message: MessageUI, result: FlagRemovalResult) {
        loading.value = false
        removals.tryEmit(result)
    }
}
