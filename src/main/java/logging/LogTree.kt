package logging

/** One destination for the app's log lines, planted into [Logger]. */
abstract class LogTree {
    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
}
