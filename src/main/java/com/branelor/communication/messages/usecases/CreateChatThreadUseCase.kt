package com.branelor.communication.messages.usecases

import com.branelor.assignments.AssignmentsApi

/** Opens the thread of questions about an assignment, returning its id. */
class CreateChatThreadUseCase(private val api: AssignmentsApi) {
    suspend operator fun invoke(assignmentId: String): String = api.createThread(assignmentId).id
}
