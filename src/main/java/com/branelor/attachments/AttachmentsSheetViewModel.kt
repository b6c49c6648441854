package com.branelor.attachments

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The attachment sheet's message: the text and whether it reports an error; null before any. */
class AttachmentsSheetViewModel : ViewModel() {
    private val _message = MutableStateFlow<Pair<String, Boolean>?>(null)
    val message: StateFlow<Pair<String, Boolean>?> = _message

    fun showMessage(message: String, isError: Boolean) {
        _message.value = message to isError
    }

    /**
     * Whether the sheet picks images for the media side of the app rather than for rooms; the
     * image access dialog shows the matching disclaimer. Rooms unless the opening screen says so.
     */
    var mediaImages = false

    fun isMediaImages(): Boolean = mediaImages
}
