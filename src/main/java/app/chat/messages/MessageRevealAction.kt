package app.chat.messages

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * A tap on a message shows its timestamp and options button; three seconds later this hides them
 * again, as the attachment rows do.
 */
internal class MessageRevealAction(
    private val holder: MessageViewHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000)
        holder.binding.timestamp.visibility = View.GONE
        holder.binding.bOptions.visibility = View.GONE
    }
}
