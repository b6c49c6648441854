/*
 * Lets code that holds a Composer read a StateFlow as Compose State. It does this by calling
 * collectAsState inside a composable lambda.
 */
package compat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import kotlinx.coroutines.flow.StateFlow

object StateCollectors {
    private val collect: @Composable (StateFlow<*>, Array<State<Any?>?>) -> Unit =
        { flow, result -> result[0] = flow.collectAsState() }

    /** The flow's value as composition state: a new value recomposes its readers. */
    @JvmStatic
    fun collectAsState(flow: StateFlow<*>, composer: Composer): State<Any?> {
        // The lambda returns Unit, so a one-slot array carries the State out of it.
        val result = arrayOfNulls<State<Any?>>(1)
        (collect as ComposableLambda).invoke(flow, result, composer, 0)
        return result[0]!!
    }
}
