package util

import result.SuccessResult

/** Whether a call's outcome is a [SuccessResult]. */
fun Any?.isSuccess(): Boolean = this is SuccessResult<*>
