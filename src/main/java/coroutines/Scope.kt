package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as startCoroutine

/** The application-wide coroutine scope, as the dependency component hands it out. */
typealias Scope = CoroutineScope

/** Starts [block] on this scope without waiting for it; the caller gets the job back. */
fun Scope.launch(block: suspend CoroutineScope.() -> Unit): Job = startCoroutine(block = block)
