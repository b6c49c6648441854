package app.attachments

import com.branelor.attachments.AttachmentsBottomSheetDialog

/**
 * The accept action of the image access dialog shown over the attachment [dialog]: once the user
 * accepts, the image pick the dialog interrupted goes on through [onClickDispatcher], with the
 * [forSelfCursor] flag it was started with.
 */
class EmailValidationViewModel(
    val dialog: AttachmentsBottomSheetDialog,
    private val onClickDispatcher: (Any?) -> Unit,
    private val forSelfCursor: Boolean,
) : () -> Unit {
    override fun invoke() {
        onClickDispatcher(forSelfCursor)
    }
}
