package app.settings.notifications

import com.branelor.core.ui.models.IdName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The loaded schools of [source]; a failed load reads as none. [kind] changes nothing. */
class SchoolMappingFlow(
    source: Flow<Result<List<IdName>>>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<List<IdName>> by source.map({ it.getOrDefault(emptyList()) })
