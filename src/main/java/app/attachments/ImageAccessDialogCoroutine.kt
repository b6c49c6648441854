/*
 * Shows the image access instruction dialog over the attachments sheet. It uses the media-images
 * disclaimer when the view model's isMediaImages returns true, and the rooms-images one otherwise.
 * The deny and accept labels go to the dialog along with an EmailValidationViewModel built from
 * the sheet, onClickDispatcher and forSelfCursor.
 */
package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.bereaind.R
import app.ui.helpers.showInstructionDialog

suspend fun AttachmentsBottomSheetDialog.showImageAccessDialog(
    onClickDispatcher: (Any?) -> Unit,
    forSelfCursor: Boolean) {
 val value =  viewModel.isMediaImages()
    showInstructionDialog(
        childFragmentManager,
        requireContext().getString(R.string.image_access_title),
        requireContext().getString(
            if (value)
                R.string.media_images_disclaimer
            else
                R.string.rooms_images_disclaimer
        ),
        // Cancel denies; the action, accepting, goes on with the pick.
        R.string.deny_dialog,
        R.string.accept_dialog,
        EmailValidationViewModel(this, onClickDispatcher, forSelfCursor)
    )
}
