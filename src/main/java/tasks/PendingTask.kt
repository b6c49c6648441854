package tasks

import java.util.concurrent.Executor

/**
 * An asynchronous job's outcome: a result, a failure or a cancellation, handed to the listeners
 * added before or after it finished.
 */
class PendingTask {
    private val listeners = ArrayList<Pair<Executor, (PendingTask) -> Unit>>()
    private var finished = false
    private var result: Any? = null
    private var exception: Exception? = null

    var canceled = false
        private set

    @Synchronized
    fun isComplete(): Boolean = finished

    @Synchronized
    fun getException(): Exception? = exception

    /** The result; throws the failure when the task failed. */
    @Synchronized
    fun getResult(): Any? {
        exception?.let { throw it }
        return result
    }

    fun addOnCompleteListener(executor: Executor, listener: (PendingTask) -> Unit): PendingTask {
        val runNow = synchronized(this) {
            if (!finished) {
                listeners.add(executor to listener)
            }
            finished
        }
        if (runNow) {
            executor.execute { listener(this) }
        }
        return this
    }
}
