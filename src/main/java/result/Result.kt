package result

/** The outcome of a submission or load: [Success] with its data, or [Failure] with its cause. */
sealed class Result<out T>

class Success<out T>(val data: T) : Result<T>()

class Failure(val error: Throwable) : Result<Nothing>()
