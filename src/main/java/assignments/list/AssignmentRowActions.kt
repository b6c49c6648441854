package assignments.list

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.submitassignment.SubmitAssignmentArgs
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.attachments.expandable.list.InlineComponent
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import com.branelor.classwork.ui.AssignedWrapper
import com.branelor.submit.assignment.AssignmentUI
import files.FileType
import java.time.ZoneOffset
import model.AssignmentItem

// What the classwork rows call beyond the adapter: their click handlers and callbacks.

/** The classwork list's view model, as the adapter names it. */
typealias EventsViewModel = classworklist.EventsViewModel

/** What a row's download or action button hands to its screen. */
typealias DownloadAllCallback = (AssignedWrapper) -> Unit

/** The kind of file an attachment is, from its MIME type. */
val AttachmentUI.fileType: FileType get() = FileType.resolve(mimeType)

/**
 * A row's buttons: [kind] 0 is the download button, which hands the assignment's files to the
 * screen; 1 is the action button, which goes where its label says: the submit screen, the
 * assignment's view, the Google Classroom preview, or (resubmit) the screen's withdraw step.
 */
class ActionClickHandler(private val kind: Int, private val adapter: AssignmentAdapter, private val item: AssignmentItem) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) return adapter.attachmentClick(AssignedWrapper(item))
        val navController = v.findNavController()
        when ((v as TextView).text.toString()) {
            v.resources.getString(R.string.submit) -> navController.navigate(SubmitAssignmentArgs(item.id))
            v.resources.getString(R.string.view) ->
                navController.navigate(R.id.viewAssignmentFragment, bundleOf("assignmentId" to item.id))
            v.resources.getString(R.string.google_preview) ->
                navController.navigate(R.id.previewGoogleClassroomFragment, bundleOf("assignment" to item.toAssignmentUI()))
            else -> adapter.downloadAll(AssignedWrapper(item))
        }
    }

    /** The row's assignment as the preview shows it; a due date at the epoch is none. */
    private fun AssignmentItem.toAssignmentUI() = AssignmentUI(
        id, title, instructions,
        dueDate.takeIf { it.timeInMillis != 0L }?.toInstant()?.atOffset(ZoneOffset.UTC)?.toString().orEmpty(),
        maxPoints, classroomLink, attachments.map { InlineComponent(it.name, it.url) },
    )
}

/**
 * A tap on one of a row's attachments: [kind] 0 from the attachment list, 1 from the image
 * carousel. The screen gets the row's assignment narrowed to the tapped attachment.
 */
class AttachmentClickHandler(private val kind: Int, private val adapter: AssignmentAdapter, private val item: AssignmentItem) :
    (AttachmentUI) -> Unit, actions.ClickAction {
    override fun invoke(attachment: AttachmentUI) {
        adapter.attachmentClick(AssignedWrapper(item.copy(attachments = listOf(attachment))))
    }

    override fun onAttachmentClick(attachment: InlineComponent) {
        item.attachments.firstOrNull { it.url == attachment.url }?.let { invoke(it) }
    }
}

/** Hands the attachment at [position] of [attachments] to the screen, as a tap on it does. */
fun AssignmentAdapter.invokeAttachmentClick(attachments: List<AttachmentUI>, position: Int) {
    val attachment = attachments.getOrNull(position) ?: return
    val item = currentList.firstOrNull { it.attachments.contains(attachment) } ?: return
    attachmentClick(AssignedWrapper(item.copy(attachments = listOf(attachment))))
}

/** A tap on a row's collapse button, instructions, attachments or "see more" ([variant] 0 to 3): all expand or collapse the row. */
class ExpandClickListener(private val holder: AssignmentViewHolder, private val variant: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.updateExpandState()
    }
}

/** Lists the attachments by name and link. */
fun ExpandableAttachmentList.showAttachments(attachments: List<AttachmentUI>) =
    showAttachments(attachments.map { InlineComponent(it.name, it.url) })

/**
 * Shows [text] as the instructions' text view does, handing [onLineCount] the text's line count
 * once it is laid out (the row hides its "see more" for short texts).
 */
fun com.branelor.core.ui.customviews.ExpandableTextView.setExpandableText(
    text: CharSequence?,
    html: Boolean,
    collapse: Boolean,
    animate: Boolean,
    onLineCount: app.ui.callbacks.UiActionLambda,
) {
    setExpandableText(text, html, collapse, animate) { }
    post { onLineCount(lineCount) }
}
