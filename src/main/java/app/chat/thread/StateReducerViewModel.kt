package app.chat.thread

import androidx.lifecycle.ViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A view model whose state changes only through [sendEvent]: each event goes to the
 * [ChatStateLambda] case that [caseOf] names, which reads [currentState] and hands back the new
 * state. Events no case handles are taken by [onOtherEvent].
 */
abstract class StateReducerViewModel<S : Any>(initial: S) : ViewModel() {
    private val state = MutableStateFlow(initial)

    val uiState: StateFlow<S> = state

    fun currentState(): S = state.value

    /** The [ChatStateLambda] case of [event], or null when this view model handles it itself. */
    protected abstract fun caseOf(event: Any): Int?

    protected open fun onOtherEvent(event: Any) {
        throw IllegalArgumentException("No state change for $event")
    }

    protected fun setState(next: S) {
        state.value = next
    }

    fun sendEvent(event: Any) {
        val case = caseOf(event) ?: return onOtherEvent(event)
        @Suppress("UNCHECKED_CAST")
        val setState: (Any?) -> Unit = { next -> state.value = next as S }
        // None of the cases suspends, so the continuation is never resumed.
        ChatStateLambda(this, null, case).invoke(event, setState, Continuation(EmptyCoroutineContext) {})
    }
}
