package dispatch

import kotlinx.coroutines.Dispatchers

/** Where work off the main thread runs (the calendar's month loads). */
object BackgroundDispatcher {
    val instance = Dispatchers.Default
}
