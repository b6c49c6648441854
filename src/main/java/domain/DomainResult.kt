package domain

/** The outcome of a use case: its [Success.data], or an [Error] with what went wrong. */
sealed class DomainResult<out T> {
    data class Success<out T>(val data: T) : DomainResult<T>()

    data class Error(val cause: Throwable) : DomainResult<Nothing>()
}
