package details

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The platform's calls behind a rooms form's details. */
interface RoomsFormsDetailsApi {
    @GET("rooms/forms/{formId}/questions")
    suspend fun getQuestions(@Path("formId") formId: String): List<FormQuestion>

    /** Sends the answers; the form is then no longer pending. */
    @POST("rooms/forms/{formId}/responses")
    suspend fun respond(@Path("formId") formId: String, @Body response: FormResponse)
}

/** A question of a rooms form: a text to answer, or ("esignature") a signature given through the disclosure screen. */
data class FormQuestion(
    val id: String,
    val title: String,
    val required: Boolean,
    val type: String,
) {
    val isESignature: Boolean get() = type == "esignature"
}

data class FormAnswer(val questionId: String, val answer: String)

data class FormResponse(val answers: List<FormAnswer>)
