package callbacks

import androidx.lifecycle.Observer

/**
 * Hands every value a LiveData emits to [action]. [kind] and [flag] are passed by the code as it
 * was built and change nothing here.
 */
class ObserverWrapper(
    private val action: (Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") kind: Byte,
    @Suppress("UNUSED_PARAMETER") flag: Boolean,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
