package com.branelor.communication.messages.usecases

import com.branelor.assignments.AssignmentMessage
import com.branelor.assignments.AssignmentsApi

/** Sends [text] in a thread, returning the new message's id. */
class SendMessageUseCase(private val api: AssignmentsApi) {
    suspend operator fun invoke(threadId: String, text: String): String =
        api.sendMessage(threadId, AssignmentMessage(text)).id
}
