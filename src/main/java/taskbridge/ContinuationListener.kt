/*
 * Completion callback that passes a PendingTask's outcome to a suspended coroutine. It checks
 * failure first, then cancellation, then the result.
 */
package taskbridge

import coroutines.CancellableTaskContinuation
import java.util.concurrent.CancellationException
import tasks.PendingTask

/** Resumes [continuation] with a finished task's failure, cancellation or result. */
class ContinuationListener(
    private val continuation: CancellableTaskContinuation<Any?>,
    @JvmField val kind: Int,
) : (PendingTask) -> Unit {

    override fun invoke(task: PendingTask) {
        val exception = task.getException()
        when {
            exception != null -> continuation.resumeWith(Result.failure(exception))
            // A task cancelled without an exception cancels the continuation rather than resuming
            // it with a value.
            task.canceled -> continuation.cancel(CancellationException("Task $task was cancelled normally."))
            else -> continuation.resumeWith(Result.success(task.getResult()))
        }
    }
}
