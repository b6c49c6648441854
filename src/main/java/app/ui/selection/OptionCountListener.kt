package app.ui.selection

import androidx.lifecycle.lifecycleScope
import app.main.ui.SelectionSheetCollector
import com.branelor.app.main.activity.MainActivity
import com.branelor.core.ui.models.IdName
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The push-section sheet's save ([kind] 1, the one the app uses): hands the sections checked when
 * the sheet opened and those checked now, with [changed] (the opening checks were the app's own),
 * to SelectionSheetCollector, which submits them and ends the save on [dialog].
 */
class OptionCountListener(
    private val activity: MainActivity,
    private val changed: Ref.BooleanRef,
    private val dialog: SelectionBottomSheetDialog,
    kind: Int,
) : (List<IdName>, List<IdName>) -> Unit {
    override fun invoke(options: List<IdName>, selected: List<IdName>) {
        activity.lifecycleScope.launch {
            SelectionSheetCollector(activity, options, selected, changed, dialog).invoke(this)
        }
    }
}
