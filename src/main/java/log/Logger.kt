package log

import app.logging.AppLogger

/** The documents screens' short-named log calls; the lines go to the app's [AppLogger]. */
object Logger {
    fun d(message: String) = AppLogger.d(message)

    fun e(message: String) = AppLogger.e(message)
}
