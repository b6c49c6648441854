package app.domain

/** The outcome of one of the main screen's use cases: [DomainSuccess] or [DomainError]. */
sealed class DomainOutcome<out T>

class DomainSuccess<out T>(val data: T) : DomainOutcome<T>()

class DomainError(val cause: Throwable) : DomainOutcome<Nothing>()
