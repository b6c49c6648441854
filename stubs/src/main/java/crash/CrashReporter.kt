// Stand-in for Firebase Crashlytics: it keeps the switch and the keys the app sets in memory and
// reports nothing anywhere.
package crash

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Found through platform.AppRegistry, as the real component is found through FirebaseApp. */
class CrashReporter {

    @Volatile
    var collectionEnabled = false
        private set

    val core = Core()

    fun enable() {
        collectionEnabled = true
    }

    /** Holds the custom keys; writes to them are queued on [taskQueue]'s disk worker. */
    class Core {
        val customKeys = ConcurrentHashMap<String, String>()

        val taskQueue = TaskQueue()
    }

    class TaskQueue {
        /**
         * One daemon thread, so queued writes run in order and never keep the JVM alive.
         */
        val diskWorker: ExecutorService = Executors.newSingleThreadExecutor { task ->
            Thread(task, "crash-disk-worker").apply { isDaemon = true }
        }
    }
}
