package com.branelor.submit.assignment

import com.branelor.attachments.expandable.list.InlineComponent
import com.branelor.submit.assignment.models.Submission
import java.io.Serializable
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * An assignment as its screens show it. [dueDate] is an ISO timestamp, empty when there is none;
 * [classroomLink] is set for assignments that live in Google Classroom; [feedback] is the
 * teacher's comment on the submission.
 */
data class AssignmentUI(
    val id: String = "",
    val title: String = "",
    val instructions: String = "",
    val dueDate: String = "",
    val maxPoints: String = "",
    val classroomLink: String = "",
    val attachments: List<InlineComponent> = emptyList(),
    val submission: Submission = Submission(),
    val feedback: String = "",
) : Serializable {
    private val due: OffsetDateTime? get() = runCatching { OffsetDateTime.parse(dueDate) }.getOrNull()

    /** The due day for people, empty without a due date. */
    val dueDateFormatted: String get() = due?.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).orEmpty()

    /** The due time for people, empty without a due date. */
    val dueTimeFormatted: String get() = due?.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)).orEmpty()
}
