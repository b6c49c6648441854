package com.branelor.attachments.expandable.list

/** An attachment shown inline in an [ExpandableAttachmentList]: its file name and address. */
data class InlineComponent(val name: String, val url: String)
