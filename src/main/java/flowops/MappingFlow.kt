package flowops

import com.branelor.core.ui.models.IdName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The loaded notification groups of [source]; a failed load reads as none. [owner] and [kind]
 * name the screen it serves and change nothing.
 */
class MappingFlow(
    source: Flow<Result<List<IdName>>>,
    @Suppress("UNUSED_PARAMETER") owner: Any,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<List<IdName>> by source.map({ it.getOrDefault(emptyList()) })
