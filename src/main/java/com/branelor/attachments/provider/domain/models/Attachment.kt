package com.branelor.attachments.provider.domain.models

/**
 * An uploaded file as the files service describes it: [url] is where the file is uploaded to (the
 * presigned address), [publicUrl] where anyone may read it afterwards.
 */
data class Attachment(
    val id: String = "",
    val url: String = "",
    val publicUrl: String = "",
    val fileName: String = "",
    val mimeType: String = "",
    val isFlagged: Boolean = false,
    val thumbnail: String = "",
    val altText: String = "",
    /** The file's size in bytes. */
    val fileSize: Long = 0,
)
