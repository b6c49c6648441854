package classworklist

import com.branelor.attachments.ui.models.AttachmentUI
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's calls behind the classwork list. */
interface ClassworkApi {
    /** The assignments of the class [classId] that are still to do ("assigned") or turned in ("done"). */
    @GET("classwork")
    suspend fun getClasswork(@Query("classId") classId: String, @Query("status") status: String): ClassworkPage

    /** Takes back a turned-in submission, so the assignment is to do again. */
    @POST("assignments/{assignmentId}/withdraw")
    suspend fun withdraw(@Path("assignmentId") assignmentId: String)
}

/** The assignments of a classwork tab; [viewOnly] when the user may look but not act (a parent). */
data class ClassworkPage(val items: List<ClassworkEntry>, val viewOnly: Boolean)

/**
 * An assignment as the platform lists it. [dueDate] and [turnedInDate] are ISO timestamps ("" for
 * none); [state] is a SubmissionState's name.
 */
data class ClassworkEntry(
    val id: String,
    val title: String,
    val instructions: String,
    val maxPoints: String,
    val classroomLink: String,
    val attachments: List<AttachmentUI>,
    val dueDate: String,
    val state: String,
    val turnedInDate: String,
    val translatedTitle: String?,
)
