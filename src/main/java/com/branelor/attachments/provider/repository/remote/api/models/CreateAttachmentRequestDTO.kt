package com.branelor.attachments.provider.repository.remote.api.models

/** What the files service needs to create an attachment before its upload. */
data class CreateAttachmentRequestDTO(val fileName: String, val mimeType: String, val altText: String)
