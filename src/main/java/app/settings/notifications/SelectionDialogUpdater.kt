/*
 * Suspends on saveGroups with the full group list and the checked ones, then handles a
 * SuccessResult or an ErrorResult. Any other result leaves the dialog untouched.
 */
package app.settings.notifications

import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.NotificationsSettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import numbers.NumberHelper
import results.ErrorResult
import results.SuccessResult
import uikit.Snackbars

/**
 * Saves the groups chosen in the selection dialog and shows the outcome.
 */
class SelectionDialogUpdater : suspend (CoroutineScope) -> Unit {
    val fragment: NotificationsSettingsFragment
    val groups: List<*>
    val selected: List<*>
    val dialog: SelectionBottomSheetDialog

    constructor(fragment: NotificationsSettingsFragment, groups: List<*>, selected: List<*>, dialog: SelectionBottomSheetDialog) {
        this.fragment = fragment
        this.groups = groups
        this.selected = selected
        this.dialog = dialog
    }

    override suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // The view model call runs inside this coroutine, so the dialog is touched only after the
        // call returns.
        val obj = viewModel.saveGroups(groups, selected)
        if (obj is SuccessResult) {
            // The success value must be a Number. The dialog is closed through dismiss either way, but
            // a zero value shows no snackbar.
            val value = (obj.value as Number).toInt()
            dialog.dismiss()
            if (NumberHelper.isNonZero(value)) {
                (fragment.binding?.rootLayout as ConstraintLayout?)?.let { constraintLayout ->
                    Snackbars.show(constraintLayout, value, false, 14)
                }
            }
        }
        if (obj is ErrorResult) {
            // A null error value becomes zero through orZero before it reaches the snackbar, and
            // the snackbar is shown only while dialog.f0 is non-null.
            val cause = obj.value as Int?
            dialog.f0?.let { view ->
                Snackbars.show(view, NumberHelper.orZero(cause), true, 12)
            }
            val saveLabel = fragment.getString(R.string.save)
            // The save button is reset to the plain Save label with a null second argument. The
            // dialog is not dismissed on error, so it stays open for another attempt.
            dialog.setSaveButton(saveLabel, null)
        }
    }
}
