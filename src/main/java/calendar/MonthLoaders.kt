package calendar

import events.EventsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Adds the days of month [month] (numbered as in [CalendarItem.monthOf], from the day at the end
 * it grows) to the calendar pager's days, once: before them ([before]) or after them.
 */
sealed class MonthLoader(
    private val state: EventsViewModel,
    private val month: Int,
    private val before: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val days = state.items.value.orEmpty()
        val edge = (if (before) days.firstOrNull() else days.lastOrNull()) ?: return
        val added = CalendarItem.daysOf(CalendarItem.monthOf(edge, month))
        if (days.any { it.key == added.first().key }) return
        state.items.postValue(if (before) added + days else days + added)
    }
}

class PreviousMonthLoader(state: EventsViewModel, month: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    MonthLoader(state, month, before = true)

class NextMonthLoader(state: EventsViewModel, month: Int, @Suppress("UNUSED_PARAMETER") continuation: Any?) :
    MonthLoader(state, month, before = false)
