package app.schools.menu

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import schools.School

/** The platform's calls the schools menu makes. */
interface SchoolsMenuApi {
    /** Every school of the platform, each marked if the user follows it. */
    @GET("schools/menu")
    suspend fun getMenuSchools(): List<School>

    @PUT("schools/{schoolId}/subscription")
    suspend fun subscribe(@Path("schoolId") schoolId: Long)

    @DELETE("schools/{schoolId}/subscription")
    suspend fun unsubscribe(@Path("schoolId") schoolId: Long)
}
