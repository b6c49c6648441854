package Ll

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flow operators under the shrunk names the code uses; [m] drops repeats of the last value. */
object n_2 {
    fun <T> m(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
