package Xi

import android.util.Log

/**
 * The feature-flag SDK's log channel: writes to the device log under the tag [name]. Levels are
 * numbered 1 debug, 2 info, 3 warn, 4 error.
 */
class a(private val name: String) {

    /** Logs [format] at [level], its first `{}` replaced by [arg] when there is one. */
    fun f(arg: Any?, level: Int, format: String) {
        val message = if (format.contains("{}")) format.replaceFirst("{}", arg.toString()) else format
        val priority = when (level) {
            1 -> Log.DEBUG
            2 -> Log.INFO
            3 -> Log.WARN
            else -> Log.ERROR
        }
        Log.println(priority, name, message)
    }
}
