package api

import com.branelor.attachments.provider.repository.remote.api.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.remote.api.models.CreateAttachmentResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The files service's attachment calls. */
interface AttachmentsApi {
    /** Creates an attachment of conversation [conversationId]; its file goes to the presigned URL. */
    @POST("conversations/{conversationId}/attachments")
    suspend fun createAttachment(
        @Path("conversationId") conversationId: String?,
        @Body request: CreateAttachmentRequestDTO,
    ): Response<CreateAttachmentResponse>

    /** Uploads a file to [url], the presigned URL of its attachment. */
    @PUT
    suspend fun putFile(@Url url: String?, @Body body: RequestBody): Response<Unit>

    /** Sets the attachments of [id]; [ids] is the id list in its "[a, b]" form. */
    @PUT("attachments/{id}")
    suspend fun sendAttachmentIds(@Path("id") id: String?, @Query("ids") ids: String): Response<Unit>
}
