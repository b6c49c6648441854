package P9

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import formsv2.FormDto
import formsv2.FormsApi
import paging.PageNumberSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The view model of the forms list: the search the user typed and the pages of forms matching it.
 * [pages] tells each time a new search replaces the result set, so the list goes back to its top.
 */
class ThreadSource(private val api: FormsApi) : ViewModel() {
    private val query = MutableStateFlow("")

    val searchQuery: StateFlow<String> = query

    private val newResults = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val pages: SharedFlow<Unit> = newResults

    @OptIn(ExperimentalCoroutinesApi::class)
    val forms: Flow<PagingData<FormDto>> = query
        .flatMapLatest { search ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                PageNumberSource { page, _ ->
                    api.getForms(page, PAGE_SIZE, search.ifEmpty { null }).let { it.forms to it.hasMore }
                }
            }.flow
        }
        .cachedIn(viewModelScope)

    /** Starts a new result set for [text]; the same text again keeps the current one. */
    fun search(text: String) {
        if (text != query.value) {
            query.value = text
            newResults.tryEmit(Unit)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
