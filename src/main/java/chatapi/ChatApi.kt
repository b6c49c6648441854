package chatapi

import chatdata.ChatThread
import chatdata.Participant
import com.branelor.chat.provider.domain.models.Message
import com.branelor.chat.provider.domain.models.MessageAttachment
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The chat service's calls, only those the app makes.
 */
interface ChatApi {
    /** The signed-in user's threads, most recent activity first. */
    @GET("chat/threads")
    suspend fun getThreads(): List<ChatThread>

    @POST("chat/threads")
    suspend fun createThread(@Body thread: NewThread): ChatThread

    @GET("chat/threads/{threadId}")
    suspend fun getThread(@Path("threadId") threadId: String): ChatThread

    /** The thread's messages, oldest first. */
    @GET("chat/threads/{threadId}/messages")
    suspend fun getMessages(@Path("threadId") threadId: String): List<Message>

    /** The people the caller can start a thread with. */
    @GET("chat/contacts")
    suspend fun getContacts(): List<Participant>

    @POST("chat/threads/{threadId}/messages")
    suspend fun sendMessage(@Path("threadId") threadId: String, @Body message: Message): Message

    /** Marks the thread's messages as seen by the caller. */
    @POST("chat/threads/{threadId}/seen")
    suspend fun markSeen(@Path("threadId") threadId: String)

    /** The files sent in a thread, newest first. */
    @GET("chat/threads/{threadId}/attachments")
    suspend fun getThreadAttachments(@Path("threadId") threadId: String): List<MessageAttachment>

    /** Changes the caller's settings of a thread (whether its messages are translated). */
    @PUT("chat/threads/{threadId}/settings")
    suspend fun updateThreadSettings(@Path("threadId") threadId: String, @Body settings: ThreadSettings)

    /** The ids of the participants who have seen the message. */
    @GET("chat/messages/{messageId}/seen")
    suspend fun getSeenBy(@Path("messageId") messageId: String): List<String>

    /** Reports a message; the form says why. */
    @POST("chat/messages/{messageId}/flags")
    suspend fun flagMessage(@Path("messageId") messageId: String, @Body form: app.chat.model.ReportMessageForm): Message

    /** Withdraws the caller's report (flag) of a message; the message comes back unflagged. */
    @DELETE("chat/flags/{flagId}")
    suspend fun removeFlag(@Path("flagId") flagId: String): Message
}

/** The caller's own settings of a thread. */
data class ThreadSettings(val translateMessages: Boolean)

/** A thread to start: its class (if any), who starts it and with whom. */
data class NewThread(val classId: String?, val creatorId: String, val participantIds: List<String>)
