package calendar

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * One day of the calendar pager: [key] is the day in ISO form (yyyy-MM-dd), [date] the same day
 * month first (MM-dd-yyyy), which PageChangeDispatcher splits to find the month.
 */
data class CalendarItem(val key: String, val date: String) {
    companion object {
        private val MONTH_FIRST = DateTimeFormatter.ofPattern("MM-dd-yyyy")

        fun daysOf(month: YearMonth): List<CalendarItem> =
            (1..month.lengthOfMonth()).map { month.atDay(it).let { day -> CalendarItem(day.toString(), day.format(MONTH_FIRST)) } }

        /** Month [number] of [day]'s year; 0 and 13 are the months either side of that year. */
        fun monthOf(day: CalendarItem, number: Int): YearMonth =
            YearMonth.from(LocalDate.parse(day.key)).withMonth(1).plusMonths(number - 1L)
    }
}
