package actions

import com.branelor.attachments.expandable.list.InlineComponent

/** What a screen does when an attachment of an ExpandableAttachmentList is clicked. */
fun interface ClickAction {
    fun onAttachmentClick(attachment: InlineComponent)
}
