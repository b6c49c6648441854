package com.branelor.assignments

import com.branelor.submit.assignment.AssignmentUI
import com.branelor.submit.assignment.models.SubmissionInput
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import submission.SubmissionHistoryItem

/** The platform's calls behind the assignment screens. */
interface AssignmentsApi {
    @GET("assignments/{assignmentId}")
    suspend fun getAssignment(@Path("assignmentId") assignmentId: String): AssignmentUI

    /** Turns in a submission; it joins the assignment's submission history. */
    @POST("assignments/{assignmentId}/submissions")
    suspend fun submit(@Path("assignmentId") assignmentId: String, @Body input: SubmissionInput): SubmissionHistoryItem

    /** The thread of questions about the assignment between the student and its teacher. */
    @POST("assignments/{assignmentId}/threads")
    suspend fun createThread(@Path("assignmentId") assignmentId: String): AssignmentThread

    @POST("assignments/threads/{threadId}/messages")
    suspend fun sendMessage(@Path("threadId") threadId: String, @Body message: AssignmentMessage): AssignmentMessage
}

data class AssignmentThread(val id: String)

/** A message of an assignment thread; [id] is set by the platform. */
data class AssignmentMessage(val text: String, val id: String = "")
