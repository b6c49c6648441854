/*
 * Fetches a thread through the repository, maps its participants to RecipientUI rows for the
 * members LiveData, and tracks loading in a StateFlow. Setting LiveData.value directly means load
 * must run on the main thread.
 */
package chatui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.thread.ChatMappers
import app.chat.thread.ChatRepository
import com.branelor.chat.ui.models.RecipientUI
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.HttpException

/** A thread's members: [members] once loaded; [state] says whether loading failed. */
class ThreadMembersViewModel(private val repository: ChatRepository) : ViewModel() {
    private val memberList = MutableLiveData<List<RecipientUI>>()

    val members: LiveData<List<RecipientUI>> = memberList

    private val loadState = MutableStateFlow(ThreadMembersState.LOADING)

    val state: StateFlow<ThreadMembersState> = loadState

    suspend fun load(threadId: String) {
        loadState.value = ThreadMembersState.LOADING
        // Only I/O and HTTP failures become ERROR and keep the previous list; any other exception
        // propagates with the state left at LOADING.
        try {
            memberList.value = repository.getThread(threadId).participants.map(ChatMappers::toRecipientUI)
            // LOADED follows publishing the list, so anything reacting to it finds the members
            // set.
            loadState.value = ThreadMembersState.LOADED
        } catch (e: IOException) {
            loadState.value = ThreadMembersState.ERROR
        } catch (e: HttpException) {
            loadState.value = ThreadMembersState.ERROR
        }
    }
}

enum class ThreadMembersState { LOADING, LOADED, ERROR }
