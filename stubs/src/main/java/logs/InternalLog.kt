// Stand-in for the monitoring SDK's internal logger: it keeps each message in memory instead of
// printing or uploading it.
package logs

import internallog.LogLevel
import internallog.LogTarget

class InternalLog {

    data class Entry(val level: LogLevel, val target: LogTarget, val message: String, val throwable: Throwable?)

    val entries = mutableListOf<Entry>()

    /** With [onlyOnce] a message already kept is not kept again. */
    @Synchronized
    fun log(level: LogLevel, target: LogTarget, message: () -> String, throwable: Throwable?, onlyOnce: Boolean) {
        val text = message()
        if (onlyOnce && entries.any { it.message == text }) return
        entries.add(Entry(level, target, text, throwable))
    }

    companion object {
        /** The SDK-wide logger, used before any core exists. */
        val DEFAULT = InternalLog()
    }
}
