package lists

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object ListsKt {
    /** Each collection the flow emits, as a list in its iteration order. */
    @JvmStatic
    fun <T> toList(flow: Flow<Collection<T>>): Flow<List<T>> = flow.map { it.toList() }
}
