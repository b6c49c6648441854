package feed

import com.branelor.attachments.ui.models.AttachmentUI

/** One post of the school's live feed as its list shows it; [status] is the post's HTML text. */
data class LiveFeedItem(
    val id: String,
    val authorName: String,
    val avatarUrl: String,
    val timeAgo: String,
    val status: String,
    val attachments: List<AttachmentUI>,
)
