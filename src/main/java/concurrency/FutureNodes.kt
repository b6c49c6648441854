package concurrency

// The pieces of a listenable future that AppUtils' atomic helpers update.

/** A future's state: its value once set, and the listeners and waiting threads queued on it. */
class FutureBase {
    @Volatile
    var value: Any? = null

    @Volatile
    var listeners: ListenerNode? = null

    @Volatile
    var waiters: WaiterNode? = null
}

/** A listener queued on a future, linked to the one queued before it. */
class ListenerNode(val task: Runnable?, val next: ListenerNode?)

/** A thread blocked on a future, linked to the next waiter. */
class WaiterNode {
    @Volatile
    var thread: Thread? = null

    @Volatile
    var next: WaiterNode? = null
}
