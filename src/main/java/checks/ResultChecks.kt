package checks

import domain.DomainResult
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Whether the call failed; when it did not, the result is known to be a success (its data can be read). */
@OptIn(ExperimentalContracts::class)
fun <T> DomainResult<T>.isFailure(): Boolean {
    contract { returns(false) implies (this@isFailure is DomainResult.Success<T>) }
    return this is DomainResult.Error
}
