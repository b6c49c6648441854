package app.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import model.Notification
import retrofit2.HttpException
import java.io.IOException
import paging.PageNumberSource

/**
 * The notifications list's view model. [reloadEvent] asks the screen to show the posts,
 * [refreshEvent] the surveys; the screen shows whichever list was asked for last.
 */
class CourseRequestHolder(private val api: NotificationsApi) : ViewModel() {
    private val reload = MutableLiveData<Unit>()
    private val refresh = MutableLiveData<Unit>()
    /** Completes once the list is picked, which marking everything seen must wait for. */
    private val countsRead = CompletableDeferred<Unit>()

    /** The chat target and class a notification names, from which a ChatRequest is built. */
    var navPair: NavPair = NavPair(null, "")

    val reloadEvent: LiveData<Unit> = reload
    val refreshEvent: LiveData<Unit> = refresh

    /**
     * Picks the one list the screen shows: the surveys while the user has unseen ones, else the
     * posts. Only one event is sent, so the order in which the screen hears them does not matter.
     */
    suspend fun collectNotifications() {
        try {
            if (api.getCounts().surveys > 0) refresh.value = Unit else reload.value = Unit
        } catch (e: IOException) {
            reload.value = Unit
        } catch (e: HttpException) {
            reload.value = Unit
        } finally {
            countsRead.complete(Unit)
        }
    }

    /** Picks the list again from the current unseen counts. */
    fun refresh() {
        viewModelScope.launch { collectNotifications() }
    }

    /** Once the list is picked, opening the screen counts as having seen every notification. */
    suspend fun collectNotificationsState() {
        countsRead.await()
        try {
            api.markSeen()
        } catch (e: IOException) {
        } catch (e: HttpException) {
        }
    }

    /**
     * Runs as long as the screen's view; the platform pushes nothing to this screen, so there is
     * nothing to collect yet and the list changes only on a swipe.
     */
    suspend fun collectRefresh() {}

    fun getPosts(): LiveData<PagingData<Notification>> = pages("posts")

    fun getSurveys(): LiveData<PagingData<Notification>> = pages("surveys")

    private fun pages(type: String): LiveData<PagingData<Notification>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) {
            PageNumberSource { page, size ->
                api.getNotifications(type, page, size).let { it.notifications to it.hasMore }
            }
        }
            .flow.cachedIn(viewModelScope).asLiveData()

    class NavPair(val audioHolder: Any?, val classContext: String)

    companion object {
        const val PAGE_SIZE = 20
    }
}
