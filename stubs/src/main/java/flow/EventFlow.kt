// Stand-in for the monitoring SDK's static log helper (the default-argument form of the internal
// logger's log call).
package flow

import internallog.LogLevel
import internallog.LogTarget
import logs.InternalLog

object EventFlow {
    /**
     * [mask] is Kotlin's default-argument mask; the arguments it marks as defaulted (throwable
     * null, onlyOnce false) are the ones the callers pass, so it changes nothing.
     */
    @JvmStatic
    fun log(
        logger: InternalLog,
        level: LogLevel,
        target: LogTarget,
        message: () -> String,
        throwable: Throwable?,
        onlyOnce: Boolean,
        mask: Int
    ) {
        logger.log(level, target, message, throwable, onlyOnce)
    }
}
