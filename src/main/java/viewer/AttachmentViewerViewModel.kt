package viewer

import androidx.lifecycle.ViewModel
import com.branelor.attachments.ui.models.AttachmentUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The attachment viewer's state: the attachments it pages through, the page shown and that page's
 * attachment (its name is the toolbar title, and it is what the download saves). [uiState] carries
 * the one-off messages the screen shows as toasts.
 */
class AttachmentViewerViewModel : ViewModel() {

    /** Filled once by [setAttachments]; the pager adapter reads the same list. */
    val attachments = ArrayList<AttachmentUI>()

    private val _selectedPosition = MutableStateFlow(0)
    val selectedPosition: StateFlow<Int> = _selectedPosition

    // An empty attachment until the screen hands over its list, so the title starts blank.
    private val _attachment = MutableStateFlow(AttachmentUI())
    val attachment: StateFlow<AttachmentUI> = _attachment

    private val _uiState = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val uiState: SharedFlow<String> = _uiState

    fun setAttachments(attachments: List<AttachmentUI>, selectedPosition: Int) {
        this.attachments.clear()
        this.attachments.addAll(attachments)
        selectAttachment(selectedPosition)
    }

    /** Called as the pager settles on a page. */
    fun selectAttachment(position: Int) {
        _selectedPosition.value = position
        // A position outside the list (the callers pass indexOf's -1 for an unknown attachment)
        // keeps the attachment shown so far.
        attachments.getOrNull(position)?.let { _attachment.value = it }
    }
}
