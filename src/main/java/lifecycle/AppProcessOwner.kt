package lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * The lifecycle of the whole process: created once, started while at least one activity is
 * started and resumed while at least one is resumed. The activity callbacks registered by the
 * application report to it; all calls must come on the main thread, as LifecycleRegistry requires.
 */
class AppProcessOwner private constructor() : LifecycleOwner {
    val registry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = registry

    private var startedCount = 0
    private var resumedCount = 0

    fun activityStarted() {
        startedCount++
        if (startedCount == 1) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        }
    }

    fun activityResumed() {
        resumedCount++
        if (resumedCount == 1) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        }
    }

    fun activityPaused() {
        resumedCount--
        if (resumedCount == 0) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
    }

    fun activityStopped() {
        startedCount--
        if (startedCount == 0) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
    }

    companion object {
        /** Made on first use, already in the CREATED state. */
        val instance: AppProcessOwner by lazy {
            AppProcessOwner().also { it.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        }
    }
}
