/*
 * Runs one of two reactions to an announcement detail, chosen by the type given at construction.
 * Type 0 takes a Boolean and closes the detail only when it is true. Any other type takes the
 * chosen attachment, closes the detail and opens the attachment viewer over the announcement's
 * whole attachment list.
 */
package Vc

import android.os.Bundle
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import pm.FlowCollectHelper
import posts.AttachmentsListItem

class AnnouncementDetailCallback(
    val fragment: AnnouncementDetailFragment,
    val type: Int
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        when (type) {
            0 -> {
                // The cast throws if type 0 receives anything but a Boolean, and false leaves the
                // detail open.
                if (p0 as Boolean) {
                    fragment.dismissListener?.onDetailClosed(true)
                    fragment.dismiss()
                }
            }
            else -> {
                val selectedAttachment = p0 as AttachmentUI
                // The detail closes for the file, so its screen no longer keeps it selected.
                fragment.dismissListener?.onDetailClosed(false)
                fragment.dismiss()
                val attachmentListItem = fragment.announcementViewModel.attachmentsListItem.value as AttachmentsListItem?
                val attachments = attachmentListItem?.attachments ?: emptyList()
                // If the view model holds no list, or the attachment is not in it, indexOf yields
                // -1 and that value is passed on as the position.
                val indexOfAttachment = attachments.indexOf(selectedAttachment)
                val navController = FlowCollectHelper.navController(fragment)
                val bundle = Bundle()
                bundle.putParcelableArray("attachments", attachments.toTypedArray())
                bundle.putInt("position", indexOfAttachment)
                bundle.putBoolean("download_button_enabled", true)
                navController.navigate(R.id.attachment_graph, bundle, null, null)
            }
        }
        // Both branches end here, so the caller always gets Unit.
        return Unit

    }
}
