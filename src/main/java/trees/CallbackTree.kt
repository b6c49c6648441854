package trees

import logging.LogTree

/** A tree that hands each line to [callback]. */
class CallbackTree(private val callback: (Int, String?, String, Throwable?) -> Unit) : LogTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        callback(priority, tag, message, t)
    }
}
