package callbacks

import android.util.Log

/**
 * Writes a log line to the Android log. The tag is the merged-lambda index; 10, the debug log
 * writer, is the only one the app builds.
 */
class LogCallback(private val tag: Int) : (Int, String?, String, Throwable?) -> Unit {
    override fun invoke(priority: Int, logTag: String?, message: String, t: Throwable?) {
        val text = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
        Log.println(priority, logTag ?: "BlackHat", text)
    }
}
