/*
 * When invoked, shows a short snackbar with the max-participants message and no action label. The
 * call suspends until the snackbar is dismissed.
 */
package app.chat.thread

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import com.branelor.bereaind.R

class MaxParticipantsToastSender(
    private val snackbarHost: ScaffoldState,
    private val context: Context,
) : suspend () -> Unit {
    override suspend fun invoke() {
        snackbarHost.snackbarHostState.showSnackbar(context.getString(R.string.max_chat_participants_reached), null, SnackbarDuration.Short)
    }
}
