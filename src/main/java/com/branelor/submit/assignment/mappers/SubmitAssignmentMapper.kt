package com.branelor.submit.assignment.mappers

import com.branelor.submit.assignment.models.Submission
import com.branelor.submit.assignment.models.SubmissionInput

/** Turns a submission into what the platform takes: the response and the attachments' URLs. */
class SubmitAssignmentMapper {
    fun map(submission: Submission): SubmissionInput =
        SubmissionInput(submission.assignmentId, submission.response, submission.attachments.map { it.url })
}
