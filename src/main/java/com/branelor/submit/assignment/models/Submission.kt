package com.branelor.submit.assignment.models

import com.branelor.attachments.ui.models.AttachmentUI
import java.io.Serializable

/**
 * Where a student's work on an assignment stands. The classwork rows' button reads the order:
 * turned in shows View, returned Resubmit, the rest Submit (graded is told apart before).
 */
enum class SubmissionState { TURNED_IN, RETURNED, NOT_SUBMITTED, GRADED }

/**
 * A student's submission to the assignment [assignmentId]: the written [response] and the files
 * or links attached. [turnedInDate] is an ISO timestamp, empty until turned in.
 */
data class Submission(
    val id: String = "",
    val assignmentId: String = "",
    val response: String = "",
    val attachments: List<AttachmentUI> = emptyList(),
    val state: SubmissionState = SubmissionState.NOT_SUBMITTED,
    val turnedInDate: String = "",
) : Serializable

/** What is sent to turn in [response] with the attachments' URLs. */
data class SubmissionInput(val assignmentId: String, val response: String, val attachments: List<String>)
