package model

import com.branelor.attachments.ui.models.AttachmentUI
import java.util.Calendar

/** Where a student's work stands, in the platform's order (the list's buttons rely on it). */
typealias SubmissionState = com.branelor.submit.assignment.models.SubmissionState

/** The student's submission as a classwork row shows it; [turnedInDate] is unset until turned in. */
data class AssignmentSubmission(val state: SubmissionState, val turnedInDate: Calendar)

/**
 * An assignment as a row of the classwork list shows it. [maxPoints] is a whole number as text,
 * empty when the assignment is not scored; [classroomLink] is set for Google Classroom ones;
 * [translatedTitle] is the title machine-translated into the user's language, if it was.
 */
data class AssignmentItem(
    val id: String,
    val title: String,
    val instructions: String,
    val maxPoints: String,
    val classroomLink: String,
    val attachments: List<AttachmentUI>,
    val dueDate: Calendar,
    val submission: AssignmentSubmission,
    val translatedTitle: String?,
) {
    fun isGraded(): Boolean = submission.state == SubmissionState.GRADED

    /** The first attachment (the tapped one, in the row copy a tap hands on); the attached-file screen opens it. */
    val attachment: AttachmentUI? get() = attachments.firstOrNull()
}
