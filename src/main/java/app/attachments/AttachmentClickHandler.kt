package app.attachments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.ui.models.AttachmentUI

/** A carousel item of [AttachmentAdapter]; a tap on it hands its attachment to [onClick]. */
class AttachmentClickHandler(view: View, private val onClick: (Any?) -> Any?) : RecyclerView.ViewHolder(view) {
    fun onAttachmentClick(attachment: AttachmentUI) {
        onClick(attachment)
    }
}
