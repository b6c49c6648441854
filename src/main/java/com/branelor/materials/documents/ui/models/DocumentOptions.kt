package com.branelor.materials.documents.ui.models

import java.io.Serializable

/**
 * A document (or folder, or link) of the documents screen as its sheets and preview show it.
 * Serializable, so navigation arguments can carry it.
 */
data class DocumentOptions(
    val name: String = "",
    val size: String = "",
    val mimeType: String? = null,
    val isFolder: Boolean = false,
    val isLink: Boolean = false,
    val url: String = "",
    val webUrl: String = "",
    val downloadUrl: String = "",
    val isFullScreen: Boolean = false,
    val id: Long = 0L,
) : Serializable
