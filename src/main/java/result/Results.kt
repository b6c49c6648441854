package result

/** A call's outcome when it worked, with its [data]. */
class SuccessResult<T>(val data: T)

/** A call's outcome when it failed, with the [error] it failed with. */
class ErrorResult(val error: Any)

/** A failure with no more detail to show than "something went wrong". */
object GenericError
