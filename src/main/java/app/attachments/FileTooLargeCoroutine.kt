/*
 * Looks up the file_too_large text and passes it to the sheet's view model through showMessage,
 * with the flag set to true.
 */
package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.bereaind.R

suspend fun AttachmentsBottomSheetDialog.showFileTooLarge() {
    val fileTooLarge = resources.getString(R.string.file_too_large)
    viewModel.showMessage(fileTooLarge, true)

}
