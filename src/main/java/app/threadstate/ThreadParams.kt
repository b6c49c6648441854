package app.threadstate

/** What a thread screen shows: its [title] and [subtitle], with [info] and [context] for loading it. */
data class ThreadParams(val info: Any?, val context: Any?, val title: String, val subtitle: String)
