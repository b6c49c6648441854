package com.branelor.attachments.provider.repository.remote.api.models

/**
 * The created attachment: [presignedUrl] is where its file is put, [publicUrl] where it is read
 * afterwards.
 */
data class CreateAttachmentResponse(
    val id: String? = null,
    val presignedUrl: String? = null,
    val publicUrl: String? = null,
    val fileName: String? = null,
    val mimeType: String? = null,
    val isFlagged: Boolean = false,
)
