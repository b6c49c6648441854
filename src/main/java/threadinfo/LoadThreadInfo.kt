package threadinfo

/** Asks the thread info screen's view model to load [threadId]. */
data class LoadThreadInfo(val threadId: String)
