package staff

import com.branelor.media.staff.ui.model.StaffMemberUI
import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's staff directory call. */
interface StaffApi {
    /** The school's staff, narrowed to names, titles or departments containing [search] when set. */
    @GET("staff")
    suspend fun getStaff(@Query("search") search: String?): StaffPage
}

/** The directory's members; [translated] when the platform machine-translated titles (Google attribution). */
data class StaffPage(val members: List<StaffMemberUI>, val translated: Boolean)
