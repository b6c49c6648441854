/*
 * Submits a selection made in the bottom sheet, together with the flag saying whether the list was
 * changed beforehand. A success dismisses the sheet and may show a message. A failure keeps the
 * sheet open and updates its accept button with the Save label and the returned error.
 */
package app.main.ui

import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import app.extensions.isNotNullOrZero
import app.ui.helpers.UnitValue
import app.ui.shared.showMessage
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SelectionSheetCollector(
    private val activity: MainActivity,
    private val options: List<Any?>,
    private val selected: List<Any?>,
    private val changed: Ref.BooleanRef,
    private val dialog: SelectionBottomSheetDialog
) {

    suspend fun invoke(scope: CoroutineScope) {
        activity.mainViewModel.submitSelection(
            options,
            selected,
            changed.element,
        ).apply {
            if (this is UnitValue.Success<*>) {
                // Success data must be a Number. A value of zero means no message is shown after
                // dismissal.
                val messageId = (data as Number).toInt()
                dialog.dismiss()
                if (messageId.isNotNullOrZero()) {
                    activity.binding.root.showMessage(messageId)
                }
            }
            if (this is UnitValue.Failure<*>) {
                // The error may be null, and it is passed to the accept button along with the Save
                // label.
                val error = error as Int?
                dialog.updateAcceptButton(
                    activity.getString(R.string.save),
                    error
                )
            }
        }
    }
}
