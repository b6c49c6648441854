package addresult

/** What the user is told after "add to calendar". */
sealed interface AddResult

data object AddedResult : AddResult

data object FailedResult : AddResult

data object NoCalendarAppResult : AddResult
