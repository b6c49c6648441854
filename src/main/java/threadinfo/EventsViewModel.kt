package threadinfo

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.thread.AttachmentDownloader
import app.chat.thread.ChatMappers
import app.chat.thread.ChatRepository
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.chat.ui.models.RecipientUI
import java.io.IOException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import okhttp3.Call
import retrofit2.HttpException

/**
 * A chat thread's info: its files, its members and whether its messages are translated. A file
 * is downloaded into the place the user picked; [downloads] says how each download ended.
 */
class EventsViewModel(
    private val repository: ChatRepository,
    private val callFactory: Call.Factory,
    private val contentResolver: ContentResolver,
    val settings: ThreadInfoSettings,
) : ViewModel() {

    private var threadId = ""

    private val files = MutableStateFlow<List<AttachmentUI>>(emptyList())

    val attachments: StateFlow<List<AttachmentUI>> = files

    private val people = MutableStateFlow<List<RecipientUI>>(emptyList())

    val members: StateFlow<List<RecipientUI>> = people

    private val translation = MutableStateFlow(false)

    val translationEnabled: StateFlow<Boolean> = translation

    private val downloadResults = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** true once a file is saved, false when its download failed. */
    val downloads: SharedFlow<Boolean> = downloadResults

    fun onEvent(event: LoadThreadInfo) {
        threadId = event.threadId
        viewModelScope.launch {
            try {
                val thread = repository.getThread(event.threadId)
                people.value = thread.participants.map(ChatMappers::toRecipientUI)
                translation.value = thread.translateMessages == true
                files.value = repository.getThreadAttachments(event.threadId)
                    .map { ChatMappers.messageAttachmentToAttachmentUI(it, "") }
            } catch (e: IOException) {
                return@launch
            } catch (e: HttpException) {
                return@launch
            }
        }
    }

    /** Turns translation of the thread's messages on or off for the user. */
    fun setTranslationEnabled(enabled: Boolean) {
        if (translation.value == enabled) {
            return
        }
        translation.value = enabled
        viewModelScope.launch {
            try {
                repository.setTranslation(threadId, enabled)
            } catch (e: IOException) {
                translation.value = !enabled
            } catch (e: HttpException) {
                translation.value = !enabled
            }
        }
    }

    /** Copies the file at [url] into [uri]. */
    fun downloadAttachment(url: String, uri: Uri) {
        viewModelScope.launch {
            downloadResults.tryEmit(AttachmentDownloader(callFactory, contentResolver).download(url, uri))
        }
    }
}
