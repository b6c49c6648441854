package app.chat.thread

import com.branelor.bereaind.R
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.ui.models.ThreadUI

/**
 * Asks the repository to create a thread from the selected messages and reacts to its response. A
 * failure shows an error banner. A success that carries a thread resets the progress flags, shows
 * the thread and its messages, and scrolls to the bottom. An in-progress state raises the creating
 * flag and shows an empty placeholder thread.
 */
suspend fun ChatThreadViewModel.createThread(selections: ArrayList<MessageUI>) {

    val userSession = userFlow.firstValue()

    // With no session or user id, an empty string is sent as the user.
    val user = userSession.first()?.id ?: ""

    when (val response = repository.createThread(getCurrentChat(), user , selections)) {
        is CreateThreadFailure -> {
            banner.emit(SessionWrapper(R.string.error_create_thread_banner_content, false))
        }

        is CreateThreadSuccess -> {
            response.thread?.run {
                // Progress flags are cleared only on this path; failure paths leave them as they
                // were.
                createInProgress.value = false
                creatingFlag.emit(false)
                threadMapper.toThreadUI(this).run { updateThreadState(this)
                                   updateMessages(id, translateMessages)
                                   scrollEvent.emit(ScrollToBottomEvent)
                }
                return@run
            } ?: run { banner.emit(SessionWrapper(R.string.error_create_thread_banner_content, false)) }
        }

        CreateThreadingState -> {
            creatingFlag.emit(true)
            updateThreadState(ThreadUI("", emptyList()))
        }
    }
}
