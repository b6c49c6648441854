package classes

import classroom.Badge
import retrofit2.http.GET
import retrofit2.http.Path

/** The platform's calls about classes (rooms). */
interface ClassesApi {
    @GET("students/{studentId}/classes")
    suspend fun getClasses(@Path("studentId") studentId: String): List<RoomClass>

    @GET("classes/{classId}")
    suspend fun getClass(@Path("classId") classId: String): RoomClass

    /** The signed-in user's students (none for a student or a teacher). */
    @GET("students")
    suspend fun getStudents(): List<Student>

    /** The same classes as [getClasses], with what the class screens show; "me" is the user's own. */
    @GET("students/{studentId}/classes")
    suspend fun getSchoolClasses(@Path("studentId") studentId: String): List<SchoolClass>

    @GET("classes/{classId}")
    suspend fun getSchoolClass(@Path("classId") classId: String): SchoolClass

    /** The new items of each of the class's sections. */
    @GET("classes/{classId}/badges")
    suspend fun getBadges(@Path("classId") classId: String): List<Badge>
}
