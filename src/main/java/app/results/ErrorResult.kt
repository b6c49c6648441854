package app.results

/** A failed action, with the [message] to show. */
data class ErrorResult(val message: String)
