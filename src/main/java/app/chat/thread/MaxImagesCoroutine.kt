package app.chat.thread

import com.branelor.bereaind.R
import events.SessionWrapper

/**
 * Emits the "maximum images reached" message on the view model.
 */
class MaxImagesCoroutine(
    val viewModel: MessagesViewModel,
) {

    suspend fun run() {
        // Must be called from a coroutine, because emit may suspend.
        viewModel.infoMessage.emit(
            SessionWrapper(R.string.chat_max_images, false)
        )
    }
}
