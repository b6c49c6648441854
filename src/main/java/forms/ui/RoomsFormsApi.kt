package forms.ui

import com.branelor.forms.ui.models.FormItemUI
import retrofit2.http.GET
import retrofit2.http.Query

/** The platform's call behind the rooms forms lists. */
interface RoomsFormsApi {
    /** The signed-in user's forms of the class [classId], answered or not. */
    @GET("rooms/forms")
    suspend fun getForms(@Query("classId") classId: String): List<FormItemUI>
}
