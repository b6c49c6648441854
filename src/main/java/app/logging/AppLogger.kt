package app.logging

import android.util.Log
import logging.Logger

/** The main screen's log lines, handed to every tree planted in the app's [Logger]. */
object AppLogger {
    private const val TAG = "BlackHat"

    fun log(message: String) {
        Logger.forest.log(Log.INFO, TAG, message, null)
    }

    fun d(message: String) {
        Logger.forest.log(Log.DEBUG, TAG, message, null)
    }

    fun e(message: String) {
        Logger.forest.log(Log.ERROR, TAG, message, null)
    }

    /** The same as [d], under the name the documents screens use. */
    fun debug(message: String) = d(message)

    /** The same as [e], under the names the documents screens use. */
    fun error(message: String) = e(message)

    fun logError(message: String) = e(message)
}
