package Ll

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * kotlinx.coroutines' onEach operator under the shrunk name the code uses: [upstream] with
 * [action] run on each value before it is passed on. [flags] is the default-argument mask the
 * callers pass and changes nothing.
 */
class s_2<T>(
    upstream: Flow<T>,
    action: suspend (T) -> Unit,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Flow<T> by upstream.onEach(action)
