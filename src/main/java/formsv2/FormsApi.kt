package formsv2

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's forms calls: the forms the signed-in user's school asks to be filled in. */
interface FormsApi {
    /** [page] counts from 1; [search], when set, keeps the forms whose title contains it. */
    @GET("forms")
    suspend fun getForms(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int,
        @Query("search") search: String?,
    ): FormsPage

    /** The message the school's forms section shows, and whether its form is open. */
    @GET("forms/status")
    suspend fun getFormsStatus(): FormsStatus

    /** A form v2 with its questions, in the order they are asked. */
    @GET("forms/{id}")
    suspend fun getFormDetails(@Path("id") id: String): FormDetails

    /** Sends the user's answers to form [id]. */
    @POST("forms/{id}/submissions")
    suspend fun submitForm(@Path("id") id: String, @Body answers: FormAnswers): FormSubmission

    /** Mails a code to the address that signs form [id]. */
    @POST("forms/{id}/esignature/code")
    suspend fun sendSignatureCode(@Path("id") id: String, @Body request: SignatureCodeRequest): SignatureCodeResult

    /** Whether the code typed for form [id] is the one mailed to the address. */
    @POST("forms/{id}/esignature/verify")
    suspend fun verifySignatureCode(@Path("id") id: String, @Body request: SignatureCodeRequest): SignatureCodeResult

    /** Sends a forms-section form's answers to the [url] the form names. */
    @POST
    suspend fun submitSection(@retrofit2.http.Url url: String, @Body body: Map<String, @JvmSuppressWildcards Any>)
}

/**
 * A form v2 as the platform sends it. [style] brands its screen (null: unbranded); [oauthUrl], when set, is
 * where a signer proves who they are before signing; [emailValidation] asks the signer to prove
 * their e-mail address before the form is sent.
 */
data class FormDetails(
    val id: String,
    val name: String,
    val description: String?,
    val closeDate: String?,
    val style: app.forms.model.FormDetailsStyle?,
    val oauthUrl: String?,
    val emailValidation: Boolean,
    val questions: List<QuestionDto>,
)

/**
 * One entry of a form: [type] is text, email, phone, section, single_choice, single_select,
 * multiple_choice, multiple_select, scale, date, time, date_time, esignature or file_upload.
 */
data class QuestionDto(
    val id: String,
    val type: String,
    val title: String,
    val description: String?,
    val required: Boolean,
    val hidden: Boolean,
    val maxLength: Int,
    val options: List<OptionDto>?,
    val min: Int,
    val max: Int,
    val minLabel: String?,
    val maxLabel: String?,
    val declaration: String?,
)

data class OptionDto(val id: String, val text: String)

/** The answers sent with a form: one per answered question. */
/** [authToken] is what the signer's sign-in handed back, null when the form has no sign-in. */
data class FormAnswers(val answers: List<AnswerDto>, val authToken: String?)

data class AnswerDto(val questionId: String, val value: String)

/** The platform's receipt of a sent form. */
data class FormSubmission(val id: String)

/** An address to mail a code to, or ([code] set) the code typed for it. */
data class SignatureCodeRequest(val email: String, val code: String?)

/** [valid] tells whether a typed code matched; true once a code was mailed. */
data class SignatureCodeResult(val valid: Boolean)

/** One page of forms, newest first; [hasMore] tells whether a later page exists. */
data class FormsPage(val forms: List<FormDto>, val hasMore: Boolean)

data class FormDto(
    val id: String,
    val title: String,
    /** yyyy-MM-dd, or null when the form has no due date. */
    val dueDate: String?,
    /** True once the user has sent the form. */
    val completed: Boolean,
    /** What the details screen's header shows: the form's description, and when it closes (a timestamp). */
    val description: String?,
    val closeDate: String?,
)

/**
 * The forms section's message: [body] is HTML; [actionButtonText] labels the button that opens the
 * form, null when the message has no button; [active] is whether the form takes answers now;
 * [form] is the form the button opens.
 */
data class FormsStatus(
    val sectionName: String,
    val title: String,
    val body: String,
    val actionButtonText: String?,
    val active: Boolean,
    val form: formmodels.Form?,
)
