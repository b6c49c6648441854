/*
 * Looks up the error_message text and passes it to the sheet's view model through showMessage,
 * with the flag set to true.
 */
package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.bereaind.R

suspend fun AttachmentsBottomSheetDialog.showErrorMessage() {
    val errorMsg = resources.getString(R.string.error_message)
    viewModel.showMessage(errorMsg, true)
}
