package coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * Bridges a callback to a suspended caller. The first outcome wins. An outcome that arrives before
 * the caller asks [getResult] is returned directly; a later one resumes [delegate]. When the
 * caller's job is cancelled, the caller resumes with that cancellation. [resumeMode] 1 means
 * cancellable.
 */
class CancellableTaskContinuation<T>(
    @JvmField val resumeMode: Int,
    private val delegate: Continuation<T>,
) : Continuation<T> {

    private val decision = AtomicInteger(UNDECIDED)
    private var outcome: Result<T>? = null
    private var cancelHandle: DisposableHandle? = null

    override val context: CoroutineContext get() = delegate.context

    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        val job = context[Job] ?: return
        cancelHandle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { cause ->
            cancel(cause ?: java.util.concurrent.CancellationException())
        }
    }

    fun cancel(cause: Throwable) = resumeWith(Result.failure(cause))

    override fun resumeWith(result: Result<T>) {
        synchronized(this) {
            if (outcome != null) return
            outcome = result
        }
        cancelHandle?.dispose()
        if (!decision.compareAndSet(UNDECIDED, RESUMED)) {
            delegate.resumeWith(result)
        }
    }

    /** COROUTINE_SUSPENDED while no outcome has arrived, else the outcome (a failure is thrown). */
    fun getResult(): Any? {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) {
            return COROUTINE_SUSPENDED
        }
        return synchronized(this) { outcome }!!.getOrThrow()
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}
