/*
 * Turns in a submission through the assignments API and returns the outcome as an ApiResult.
 */
package com.branelor.submit.assignment.usecases

import com.branelor.assignments.AssignmentsApi
import com.branelor.submit.assignment.models.SubmissionInput
import network.ApiResult
import submission.SubmissionHistoryItem

/** Turns in a submission. */
class SubmitAssignmentUseCase(private val api: AssignmentsApi) {
    /**
     * The assignment id goes both as the call's first argument and inside input.
     */
    suspend operator fun invoke(input: SubmissionInput): ApiResult<SubmissionHistoryItem> =
        ApiResult.of { api.submit(input.assignmentId, input) }
}
