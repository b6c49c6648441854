package effects

import P.G0_2
import kotlinx.coroutines.CoroutineScope

/** One-off things a screen does: only [Close] (close its sheet) so far. */
sealed class ScreenEffect {
    data object Close : ScreenEffect()
}

/** Closes the sheet whose state is [sheet]. */
class CloseTask(private val sheet: G0_2, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.hide()
    }
}
