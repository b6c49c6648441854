package classes

import retrofit2.http.GET
import retrofit2.http.Path

/** The platform's calls about classes (rooms). */
interface ClassesApi {
    @GET("students/{studentId}/classes")
    suspend fun getClasses(@Path("studentId") studentId: String): List<RoomClass>

    @GET("classes/{classId}")
    suspend fun getClass(@Path("classId") classId: String): RoomClass
}
