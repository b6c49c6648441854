/*
 * Fetches one assignment by its id directly from the platform's API, with no caching or mapping.
 */
package com.branelor.assignments

import com.branelor.submit.assignment.AssignmentUI

/** Loads assignments from the platform. */
class AssignmentsRepository(val api: AssignmentsApi) {
    suspend fun getAssignment(assignmentId: String): AssignmentUI = api.getAssignment(assignmentId)
}
