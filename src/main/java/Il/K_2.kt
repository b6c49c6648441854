package Il

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main coroutine dispatcher under the shrunk name the code reads before it launches work. */
object K_2 {
    @JvmField
    val a: CoroutineDispatcher = Dispatchers.Main
}
