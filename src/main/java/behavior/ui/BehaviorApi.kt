package behavior.ui

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's behaviour (PBIS) calls for one student. */
interface BehaviorApi {
    @GET("behavior/students/{studentId}/overview")
    suspend fun getOverview(@Path("studentId") studentId: String): StudentOverviewResponse

    /** [page] counts from 1; entries newest first. */
    @GET("behavior/students/{studentId}/activity")
    suspend fun getActivity(
        @Path("studentId") studentId: String,
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
    ): ActivityPage
}

data class StudentOverviewResponse(val student: BehaviorStudent, val incentives: List<Incentive>)

data class BehaviorStudent(val info: StudentInfo, val entries: List<BehaviorEntry>)

data class StudentInfo(
    val id: String,
    val firstName: String,
    val lastName: String,
    val grade: String?,
    val points: Int,
)

/**
 * An incentive of the school's behaviour programme: [type] is INCENTIVE_POSITIVE,
 * INCENTIVE_NEGATIVE or INCENTIVE_REWARD; a reward costs [value] points; [icon] names its image.
 */
data class Incentive(val id: String, val name: String, val type: String, val value: Int, val icon: String)

/** A behaviour log entry: an incentive given or redeemed, with its signed [points]. */
data class BehaviorEntry(val id: String, val type: String, val points: Int, val text: String, val createdAt: String)

data class ActivityPage(val entries: List<BehaviorEntry>, val hasMore: Boolean)
