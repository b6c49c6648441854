package app.submitassignment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branelor.bereaind.R
import com.branelor.submit.assignment.models.Submission

/** The assignment screens' attachments are the app's attachment rows. */
typealias AttachmentUI = com.branelor.attachments.ui.models.AttachmentUI

/** A place the submission screen asks to go. */
typealias NavigationAction = NavDirections

/** What the submit screen does with the submission: turn it in. */
enum class SubmitData { TurnIn }

/** What happened on the submit screen, for its event collector. */
sealed class SubmitAssignmentEvent

/** The submission was turned in and the assignment reloaded. */
object AssignmentSubmitted : SubmitAssignmentEvent()

/** A question about the assignment reached the teacher. */
object MessageSent : SubmitAssignmentEvent()

/** Whether a submission is on its way. */
sealed class SubmitAssignmentViewState {
    object Idle : SubmitAssignmentViewState()

    object Submitting : SubmitAssignmentViewState()
}

/**
 * Opens the submissions of [submission]'s assignment (the submission history screen), with the
 * assignment's [dueDate] and [maxPoints].
 */
data class SubmissionDetailsArgs(val submission: Submission, val dueDate: String, val maxPoints: String) : NavDirections {
    override val actionId: Int get() = R.id.submissionHistoryFragment

    override val arguments: Bundle
        get() = Bundle().apply {
            putString("assignmentId", submission.assignmentId)
            putString("dueDate", dueDate)
            putString("maxPoints", maxPoints)
        }
}

/** The view assignment screen's navigation argument: the assignment's id under "assignmentId". */
data class ViewAssignmentArgs(val assignmentId: String) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ViewAssignmentArgs =
            ViewAssignmentArgs(requireNotNull(bundle.getString("assignmentId")) { "assignmentId is missing" })
    }
}
