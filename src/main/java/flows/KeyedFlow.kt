package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The value stored under [key] in each map [upstream] emits (null while there is none). [kind] is
 * the case number of the merged class the code builds and changes nothing.
 */
class KeyedFlow<V>(
    upstream: Flow<Map<String, V>>,
    key: String,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<V?> by upstream.map({ it[key] })
