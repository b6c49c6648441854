/*
 * Looks up the file_type_not_supported text and passes it to the sheet's view model through
 * showMessage, with the flag set to true.
 */
package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.bereaind.R

suspend fun AttachmentsBottomSheetDialog.showUnsupportedType() {
    val unsupportedFileMsg = resources.getString(R.string.file_type_not_supported)
    viewModel.showMessage(unsupportedFileMsg, true)
}
