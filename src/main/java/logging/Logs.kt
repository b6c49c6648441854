package logging

import android.util.Log

/** Short entry points into the app's [Logger]: [root] writes untagged errors and tagged lines. */
object Logs {

    class Root {
        fun error(message: String) {
            Logger.forest.log(Log.ERROR, null, message, null)
        }

        fun log(tag: String, message: String) {
            Logger.forest.log(Log.DEBUG, tag, message, null)
        }
    }

    @JvmField
    val root = Root()
}
