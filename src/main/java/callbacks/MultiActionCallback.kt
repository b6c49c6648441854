package callbacks

import androidx.lifecycle.lifecycleScope
import app.settings.notifications.SelectionDialogUpdater
import com.branelor.core.ui.models.IdName
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.launch

/**
 * The save of a selection sheet: it gets the entries checked when the sheet opened and those
 * checked now. [kind] 4 (the only one the code builds) saves the notification settings' push
 * groups, with [target] the settings screen and [payload] the sheet.
 */
class MultiActionCallback(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val target: Any,
    private val payload: Any,
) : (List<IdName>, List<IdName>) -> Unit {
    override fun invoke(initial: List<IdName>, current: List<IdName>) {
        val fragment = target as NotificationsSettingsFragment
        fragment.lifecycleScope.launch(
            block = SelectionDialogUpdater(fragment, initial, current, payload as SelectionBottomSheetDialog)
        )
    }
}
