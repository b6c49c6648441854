package shared

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observes [fragment]'s lifecycle: while it is started, a back press first runs [onBackPressed] and
 * then goes on as usual; when the fragment is destroyed, [onDestroyed] runs.
 */
class BackPressHandler(
    private val fragment: Fragment,
    private val onBackPressed: () -> Unit,
    private val onDestroyed: () -> Unit,
) : DefaultLifecycleObserver {
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackPressed()
            // Off for this press, so the dispatcher hands it on to the screen's usual back.
            isEnabled = false
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        fragment.requireActivity().onBackPressedDispatcher.addCallback(owner, callback)
    }

    override fun onStop(owner: LifecycleOwner) {
        callback.remove()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyed()
        owner.lifecycle.removeObserver(this)
    }
}
