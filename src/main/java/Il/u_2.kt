package Il

/** kotlinx.coroutines' dispatcher, under the shrunk name the code uses. */
typealias u_2 = kotlinx.coroutines.CoroutineDispatcher
