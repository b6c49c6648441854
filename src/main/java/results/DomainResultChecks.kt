package results

import domain.DomainResult
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/** Whether the call failed; when it did not, the result is known to be a success. */
@OptIn(ExperimentalContracts::class)
fun <T> DomainResult<T>.isError(): Boolean {
    contract { returns(false) implies (this@isError is DomainResult.Success<T>) }
    return this is DomainResult.Error
}

/** The data of a success; an error throws its cause. */
fun <T> DomainResult<T>.orThrow(): T = when (this) {
    is DomainResult.Success -> data
    is DomainResult.Error -> throw cause
}

/** The same as [orThrow]. */
fun <T> DomainResult<T>.getOrThrow(): T = orThrow()
