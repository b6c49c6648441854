/*
 * Binds the view assignment screen's layout: inflate inflates view_assignment_fragment, and the
 * private constructor looks up each view by id once, so every field is ready as soon as the
 * binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import com.branelor.bereaind.R
import com.branelor.core.ui.HaveQuestionView
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** The view assignment screen: an assignment with its submission (res/layout/view_assignment_fragment.xml). */
class ViewAssignmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    val tvInstructions: ExpandableTextView = root.findViewById(R.id.tvInstructions)
    /**
     * attachmentsList and etlAttachments share the ExpandableAttachmentList type and are told
     * apart only by their ids.
     */
    val attachmentsList: ExpandableAttachmentList = root.findViewById(R.id.attachmentsList)
    val tvSubmissionResponse: TextView = root.findViewById(R.id.tvSubmissionResponse)
    val etlAttachments: ExpandableAttachmentList = root.findViewById(R.id.etlAttachments)
    val tvTeacherFeedback: TextView = root.findViewById(R.id.tvTeacherFeedback)
    val cvSubmissionHistory: View = root.findViewById(R.id.cvSubmissionHistory)
    val bOptions: MaterialButton = root.findViewById(R.id.bOptions)
    val haveQuestionView: HaveQuestionView = root.findViewById(R.id.haveQuestionView)
    val progressIndicatorContainer: View = root.findViewById(R.id.progressIndicatorContainer)

    companion object {
        // attachToParent goes to LayoutInflater.inflate unchanged; when it is true and a parent is
        // given, inflate returns the parent, so root is then the parent and not the screen's own
        // top view.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ViewAssignmentBinding(inflater.inflate(R.layout.view_assignment_fragment, parent, attachToParent))
    }
}
