package app.common

import app.domain.DomainOutcome
import app.domain.DomainSuccess
import app.profile.Profile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.ApiResult

fun ApiResult<*>.isError(): Boolean = this is ApiResult.Failure

/** The signed-in user's profile, or null while it can't be had. */
fun Flow<DomainOutcome<Profile>>.userFlow(): Flow<Profile?> =
    map { (it as? DomainSuccess<Profile>)?.data }
