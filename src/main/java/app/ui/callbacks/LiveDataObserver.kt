package app.ui.callbacks

import androidx.lifecycle.Observer

/** Hands every value a LiveData emits to [action]; [kind] numbers the screen it serves. */
class LiveDataObserver(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val action: (Any?) -> Any?,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
