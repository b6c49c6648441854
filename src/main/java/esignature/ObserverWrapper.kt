package esignature

import androidx.lifecycle.Observer

/** Hands every value a LiveData delivers to [action]. */
class ObserverWrapper(private val action: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        action(value)
    }
}
