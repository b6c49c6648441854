package forms.ui

import com.branelor.forms.ui.models.FormItemUI
import retrofit2.http.GET

/** The platform's call behind the rooms forms lists. */
interface RoomsFormsApi {
    /** The forms of the signed-in user's classes, answered or not. */
    @GET("rooms/forms")
    suspend fun getForms(): List<FormItemUI>
}
