package app.calendar.ui

import java.time.LocalDate

/** One day of the date picker. */
data class DateSelection(val date: LocalDate)
