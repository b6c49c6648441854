package formsv2

import retrofit2.http.GET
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
}

/** One page of forms, newest first; [hasMore] tells whether a later page exists. */
data class FormsPage(val forms: List<FormDto>, val hasMore: Boolean)

data class FormDto(
    val id: String,
    val title: String,
    /** yyyy-MM-dd, or null when the form has no due date. */
    val dueDate: String?,
    /** True once the user has sent the form. */
    val completed: Boolean,
)

/**
 * The forms section's message: [body] is HTML; [actionButtonText] labels the button that opens the
 * form, null when the message has no button; [active] is whether the form takes answers now.
 */
data class FormsStatus(
    val sectionName: String,
    val title: String,
    val body: String,
    val actionButtonText: String?,
    val active: Boolean,
)
