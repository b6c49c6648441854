package app.locks

/** kotlinx.coroutines' mutex, under the name the code uses. */
typealias LockImpl = kotlinx.coroutines.sync.Mutex

/** A coroutine waiting for the lock on behalf of [owner]. */
class LockWaiter(val owner: Any?)
