package Pl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers under the shrunk name the code uses; [C] is the I/O dispatcher. */
object d_2 {

    @JvmField
    val C: CoroutineDispatcher = Dispatchers.IO
}
