package screens

import app.util.AppUtils
import document.DocumentViewModel
import androidx.compose.runtime.Composer

/** Composes the record route again with the view model it resolved; see documents.Restarts. */
class ScreenRestart(
    private val changed: Int,
    @JvmField val path: Int,
    private val model: DocumentViewModel?,
    private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, ignored: Int) =
        AppUtils.showRecordRoute(model, onBack, composer, changed or 1)
}
