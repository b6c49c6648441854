package schools

import retrofit2.http.GET

/** The platform's list of the schools the user follows. */
interface SchoolsApi {
    @GET("schools")
    suspend fun getSchools(): List<School>
}
