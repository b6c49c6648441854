package staff

import com.branelor.media.staff.ui.model.StaffMemberUI
import filters.FilterItem
import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's staff directory call. */
interface StaffApi {
    /**
     * The school's staff, narrowed to names, titles or departments containing [search] when set,
     * and to the [department] of that id when set.
     */
    @GET("staff")
    suspend fun getStaff(@Query("search") search: String?, @Query("department") department: Long?): StaffPage
}

/**
 * The directory's members; [translated] when the platform machine-translated titles (Google
 * attribution); [departments] are the school's departments, the directory's filters.
 */
data class StaffPage(val members: List<StaffMemberUI>, val translated: Boolean, val departments: List<FilterItem>)
