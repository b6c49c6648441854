/*
 * Routes a tap on an attachment or staff row to a handler picked by an integer click type given at
 * construction. The constructor also takes an untyped owner object and an untyped data item. Each
 * branch casts both to the types it expects, so the caller must pass a matching pair or the cast
 * throws ClassCastException. Most branches hand the attachment list and tapped index back to the
 * owner, one removes an item from view-model state, and one navigates to the attachment graph.
 */
package app.attachments.ui

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import assignments.list.AssignmentAdapter
import assignments.list.invokeAttachmentClick
import classwork.AssignmentItem
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.media.staff.ui.model.StaffMemberUI
import com.branelor.rooms.streams.ui.announcements.AnnouncementDetailFragment
import posts.AttachmentsListEntry
import posts.AttachmentsListItem
import staff.StaffMemberClickEvent
import staff.StaffMemberHolder
import app.stream.adapter.StreamAdapter

/**
 * position is the tapped row's index and is forwarded unchanged to every branch; it holds whatever
 * index was given when the listener was created.
 */
class AttachmentClickListener(
    private val position: Int,
    private val clickType: Int,
    private val adapterViewModel: Any,
    private val adapterData: Any
) : View.OnClickListener {
    /**
     * The clicked view v is not read; all input comes from the constructor fields.
     */
    override fun onClick(v: View?) {
        // clickType tells which screen the click came from
        when (clickType) {
            AttachmentsAdapter.REMOVE_CLICK_TYPE -> {
                val attachmentsViewModel = (adapterViewModel as AttachmentsAdapter).viewModel
                val fileInfo = adapterData as AttachmentUI
                attachmentsViewModel.removeAttachmentFromState(fileInfo, position)
            }
            1 -> {
                val attachmentAdapter = adapterViewModel as StreamAdapter
                val fileInfo = adapterData as AttachmentsListItem
                attachmentAdapter.invokeAttachmentClick( fileInfo.attachments, position)
            }
            // Types 1 and 2 differ only in the data class they cast to, and both pass its
            // attachments list to the same stream adapter call.
            2 -> {
                val attachmentAdapter = adapterViewModel as StreamAdapter
                val fileInfo = adapterData as AttachmentsListEntry
                attachmentAdapter.invokeAttachmentClick( fileInfo.attachments, position)

            }
            // Type 3 navigates from the announcement screen. dismiss() runs first, then the attachment
            // graph opens with the full list and the tapped index.
            3 -> {
                val adapter = adapterViewModel as AnnouncementDetailFragment
                val adapterFileInfo = adapterData as AttachmentsListItem

                adapter.dismiss()
                adapter.findNavController().navigate(R.id.attachment_graph,
                    Bundle().apply {
                        // The list is turned into an array because the bundle stores the
                        // attachments as a Parcelable array under the key attachments.
                        putParcelableArray(
                            "attachments",
                            adapterFileInfo.attachments.toTypedArray()
                        )
                        putInt("position", position)
                        putBoolean("download_button_enabled", true)
                    }, null, null)
            }
            4 -> {
                val attachmentAdapter = adapterViewModel as AssignmentAdapter
                val attachments = adapterData as AssignmentItem
                attachmentAdapter.invokeAttachmentClick(attachments.attachments, position)
            }
            else -> {
                // Any click type other than 0 to 4 lands here and is handled as a staff member
                // tap, sent as an event through the holder's view model.
                val adapter = adapterViewModel as StaffMemberHolder
                val asset = adapterData as StaffMemberUI
                adapter.viewModel.sendEvent(StaffMemberClickEvent(asset, position))
            }
        }
    }
}
