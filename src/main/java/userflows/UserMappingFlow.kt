package userflows

import kotlinx.coroutines.flow.Flow
import uc.UserState

/** The signed-in user as [source] reports them. [kind] changes nothing. */
class UserMappingFlow(
    source: Flow<UserState>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Flow<UserState> by source
