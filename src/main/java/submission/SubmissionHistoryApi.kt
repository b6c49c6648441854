package submission

import retrofit2.http.GET
import retrofit2.http.Path

/** The platform's call behind the submission history screen. */
interface SubmissionHistoryApi {
    @GET("assignments/{assignmentId}/submissions")
    suspend fun getSubmissions(@Path("assignmentId") assignmentId: String): List<SubmissionHistoryItem>
}

/** One turned-in version of an assignment: when it was submitted and what was answered. */
data class SubmissionHistoryItem(
    val id: String,
    val submittedAt: String,
    val response: String,
)
