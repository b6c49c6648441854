// Stand-in for Google Play services' Task API (com.google.android.gms.tasks), which the update
// service stand-in answers with: a task that is already finished when it is handed out.
package tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(exception: Exception)
}

/** A task that finished with a result: a success listener runs at once (or on its executor). */
class Task<T> private constructor(private val result: T) {

    fun addOnSuccessListener(listener: OnSuccessListener<in T>): Task<T> =
        addOnSuccessListener(Executor { it.run() }, listener)

    fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in T>): Task<T> {
        executor.execute { listener.onSuccess(result) }
        return this
    }

    /** The task succeeded, so a failure listener never runs. */
    fun addOnFailureListener(listener: OnFailureListener): Task<T> = this

    companion object {
        fun <T> forResult(result: T): Task<T> = Task(result)
    }
}

object TaskExecutors {
    /** Runs each listener on the main thread's looper. */
    @JvmField
    val MAIN_THREAD: Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}
