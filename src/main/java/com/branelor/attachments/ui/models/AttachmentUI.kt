package com.branelor.attachments.ui.models

/**
 * A file attached to a post, message or answer, as the screens show it: [url] is where the file
 * is read, [thumbnail] a smaller picture shown while it loads, [altText] what a screen reader says.
 */
data class AttachmentUI(
    val id: String = "",
    val url: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val isFlagged: Boolean = false,
    val thumbnail: String = "",
    val altText: String = "",
    val createdAt: String = "",
)
