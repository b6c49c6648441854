package classinfo

import retrofit2.http.GET
import retrofit2.http.Path
import staff.Teacher

/** The platform's call behind the class info screen. */
interface ClassInfoApi {
    @GET("classes/{classId}/info")
    suspend fun getClassInfo(@Path("classId") classId: String): ClassInfo
}

/**
 * What the platform tells about a class: its description as HTML ([translated] when the platform
 * machine-translated it into the user's language) and its teachers.
 */
data class ClassInfo(
    val description: String,
    val translated: Boolean,
    val teachers: List<Teacher>,
)
