/*
 * Reads the data out of successful domain results, singly or along a flow, and drops the errors.
 */
package result

import domain.DomainResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * Null for an error, and also for a success whose data is null.
 */
fun <T> DomainResult<T>.dataOrNull(): T? = (this as? DomainResult.Success<T>)?.data

/** Only the successful results, as their data. */
fun <T> Flow<DomainResult<T>>.filterSuccess(): Flow<T> =
    filterIsInstance<DomainResult.Success<T>>().map { it.data }
