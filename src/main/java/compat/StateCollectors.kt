package compat

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.StateFlow
import runtime.ComposerImpl

object StateCollectors {
    /** The flow's value as composition state: every read gives the flow's current value. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: ComposerImpl): State<Any?> =
        object : State<Any?> {
            override val value: Any? get() = flow.value
        }
}
