/*
 * Draws the record screen's top bar. The shared topBar lambda lays out, in the app bar's row, a
 * back icon button that runs onBack, the record's ComposeButtonLambda, a spacer, then the preview
 * action; TopBarContent holds the record and callback and runs that lambda with them when Compose
 * invokes it.
 */
package screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose.ClassroomRecord
import app.ui.compose.ComposeButtonLambda
import app.util.AppUtils
import com.branelor.bereaind.R

private val topBar: @Composable (ClassroomRecord, () -> Unit) -> Unit = { record, onBack ->
    TopAppBar {
        IconButton(onBack) { Icon(painterResource(R.drawable.ic_back), stringResource(R.string.back)) }
        ComposeButtonLambda(0, record).invoke(this, currentComposer, 0)
        // Weight 1f gives the spacer all the row's free width, so the preview action sits at the
        // bar's far end.
        Spacer(Modifier.weight(1f))
        AppUtils.showPreviewIfSupported(record, currentComposer, 0)
    }
}

/** The record screen's top bar: a back button running [onBack], the record's title and its preview action. */
class TopBarContent(
    @JvmField val kind: Int,
    private val record: ClassroomRecord,
    private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed flags are not passed on; the lambda always receives 0.
     */
    override fun invoke(composer: Composer, changed: Int) {
        (topBar as ComposableLambda).invoke(record, onBack, composer, 0)
    }
}
