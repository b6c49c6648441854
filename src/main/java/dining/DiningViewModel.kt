package dining

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import diningmodels.DiningMenuUI
import diningmodels.WebViewLink
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import sections.EventsTab
import sections.EventsUpdate

/**
 * The dining screen: a strip of days, the selected day's meals, and the section's category filter.
 * A new filter or a refresh reloads the days from the first page.
 */
class DiningViewModel(private val api: DiningApi) : ViewModel() {

    /** The day whose meals are shown; null until the first days load. */
    class SelectedMenu {
        val flow = MutableStateFlow<DiningMenuUI?>(null)
    }

    val selectedMenu = SelectedMenu()

    private val section = MutableStateFlow<EventsUpdate?>(null)

    /** The dining section's title and filter categories, once loaded. */
    val menuItems: Flow<EventsUpdate> = section.filterNotNull()

    private val categories = MutableStateFlow<List<String>>(emptyList())

    /** The categories the filter offers. */
    val filterCategories: StateFlow<List<String>> = categories

    private val category = MutableStateFlow<String?>(null)
    private val reloads = MutableStateFlow(0)

    /** Every menu loaded so far, so that a date can be selected by its day. */
    private val loaded = mutableListOf<DiningMenuUI>()

    @OptIn(ExperimentalCoroutinesApi::class)
    val dates: Flow<PagingData<DiningMenuUI>> = combine(category, reloads) { chosen, _ -> chosen }
        .flatMapLatest { chosen ->
            Pager(PagingConfig(pageSize = PAGE_SIZE)) {
                paging.PageNumberSource { page, size ->
                    val result = api.getMenus(page, size, chosen)
                    val menus = result.menus.map(::toUi)
                    synchronized(loaded) { loaded += menus }
                    menus to result.hasMore
                }
            }.flow
        }
        .cachedIn(viewModelScope)

    private val navigation = MutableSharedFlow<WebViewLink>(extraBufferCapacity = 1)

    /** Pages to open: the disclaimer's statement. */
    val navigationEvents: SharedFlow<WebViewLink> = navigation

    init {
        viewModelScope.launch {
            try {
                val loadedSection = api.getSection()
                section.value = EventsUpdate(EventsTab.DINING, loadedSection.title, loadedSection.categories)
            } catch (e: Exception) {
                // The screen keeps its default title and offers no filter.
            }
        }
    }

    fun selectMenu(menu: DiningMenuUI) {
        selectedMenu.flow.value = menu
    }

    /** Selects the loaded menu of the day starting at [date] (epoch milliseconds), if there is one. */
    fun selectDate(date: Long) {
        synchronized(loaded) { loaded.firstOrNull { it.date == date } }?.let(::selectMenu)
    }

    /** The categories the section's filter offers. */
    fun applyDiningItems(items: List<String>) {
        categories.value = items
    }

    /** Shows the menus of [categoryId] only, or all menus when null. */
    fun resetDiningItems(categoryId: String?) {
        if (category.value != categoryId) {
            selectedMenu.flow.value = null
            synchronized(loaded) { loaded.clear() }
            category.value = categoryId
        }
    }

    fun refreshDining() {
        refresh()
    }

    fun refresh() {
        synchronized(loaded) { loaded.clear() }
        reloads.value += 1
    }

    fun onDisclaimerClicked() {
        navigation.tryEmit(WebViewLink("", null))
    }

    private fun toUi(dto: DiningMenuDto): DiningMenuUI {
        val day = LocalDate.parse(dto.date)
        return DiningMenuUI(
            id = dto.id,
            date = day.atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli(),
            dayOfMonth = day.dayOfMonth.toString(),
            dayOfWeek = day.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
            month = day.month.getDisplayName(TextStyle.SHORT, Locale.getDefault()),
            breakfast = dto.breakfast,
            lunch = dto.lunch,
            dinner = dto.dinner,
        )
    }

    private companion object {
        const val PAGE_SIZE = 14
    }
}
