package Il

/** kotlinx.coroutines' executor-backed dispatcher, under the shrunk name the code uses. */
typealias W_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
