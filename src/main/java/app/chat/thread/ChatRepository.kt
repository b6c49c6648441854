package app.chat.thread

import app.chat.model.ReportMessageForm
import chatapi.ChatApi
import chatdata.ChatThread
import com.branelor.chat.ui.models.MessageUI
import com.branelor.chat.provider.domain.models.MessageAttachment
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * The chat screens' access to the chat service. Reporting and withdrawing a report give a result
 * the screens show either way (a failed request is a failure result, not an exception).
 */
class ChatRepository(private val api: ChatApi) {

    suspend fun getThreads(): List<ChatThread> = api.getThreads()

    suspend fun getThread(threadId: String): ChatThread = api.getThread(threadId)

    suspend fun getThreadAttachments(threadId: String): List<MessageAttachment> = api.getThreadAttachments(threadId)

    suspend fun getSeenBy(messageId: String): List<String> = api.getSeenBy(messageId)

    suspend fun markSeen(threadId: String) = api.markSeen(threadId)

    suspend fun getContacts() = api.getContacts()

    /** Sends [message] with its files, as [ChatMappers.toMessage] maps it. */
    suspend fun sendMessage(message: MessageUI) = api.sendMessage(message.chatThreadId, ChatMappers.toMessage(message))

    suspend fun setTranslation(threadId: String, enabled: Boolean) {
        api.updateThreadSettings(threadId, chatapi.ThreadSettings(enabled))
    }

    /**
     * Starts a thread in class [classId] (null: outside a class) by [userId] with the senders of
     * [selections] (the people picked).
     */
    suspend fun createThread(classId: String?, userId: String, selections: ArrayList<MessageUI>): CreateThreadResult =
        try {
            CreateThreadSuccess(
                api.createThread(chatapi.NewThread(classId, userId, selections.map { it.createdBy.userId }.distinct()))
            )
        } catch (e: IOException) {
            CreateThreadFailure(e)
        } catch (e: HttpException) {
            CreateThreadFailure(e)
        }

    suspend fun flagMessage(form: ReportMessageForm): EventFlow =
        try {
            FlagMessageSuccess(api.flagMessage(form.id, form).id)
        } catch (e: IOException) {
            FlagMessageFailure
        } catch (e: HttpException) {
            FlagMessageFailure
        }

    /** Withdraws the report [flagId]; one result is emitted. */
    fun removeFlag(flagId: String): Flow<FlagRemovalResult> = flow {
        emit(
            try {
                FlagRemovalSuccess(api.removeFlag(flagId).id)
            } catch (e: IOException) {
                FlagRemovalFailure
            } catch (e: HttpException) {
                FlagRemovalFailure
            }
        )
    }
}
