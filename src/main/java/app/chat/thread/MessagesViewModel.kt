package app.chat.thread

import androidx.lifecycle.ViewModel
import events.SessionWrapper
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The chat thread screen's view model. [infoMessage] carries one-shot informational messages
 * (string resource ids, e.g. "maximum images reached") for the screen to show once.
 */
class MessagesViewModel : ViewModel() {
    val infoMessage = MutableSharedFlow<SessionWrapper<Int>>(extraBufferCapacity = 1)
}
