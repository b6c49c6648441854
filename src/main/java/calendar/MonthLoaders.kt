package calendar

import events.EventsViewModel
import kotlinx.coroutines.CoroutineScope

/** Puts the days of month [month] (numbered as in [CalendarItem.monthOf]) before the pager's days, once. */
class PreviousMonthLoader(
    private val state: EventsViewModel,
    private val month: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val days = state.items.value.orEmpty()
        val first = days.firstOrNull() ?: return
        val added = CalendarItem.daysOf(CalendarItem.monthOf(first, month))
        if (days.none { it.key == added.first().key }) state.items.postValue(added + days)
    }
}

/** Puts the days of month [month] after the pager's days, once. */
class NextMonthLoader(
    private val state: EventsViewModel,
    private val month: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val days = state.items.value.orEmpty()
        val last = days.lastOrNull() ?: return
        val added = CalendarItem.daysOf(CalendarItem.monthOf(last, month))
        if (days.none { it.key == added.first().key }) state.items.postValue(days + added)
    }
}
