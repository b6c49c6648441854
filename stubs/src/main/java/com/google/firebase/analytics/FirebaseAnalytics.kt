// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): it keeps
// what the app sets in memory and sends nothing anywhere.
package com.google.firebase.analytics

import android.content.Context

/**
 * One instance per process, as with the real SDK. Settings go through [a], the measurement
 * queue, as the app's calls do.
 */
class FirebaseAnalytics private constructor() {

    /** The measurement queue the app hands its setting tasks to. */
    val a = MeasurementQueue()

    /**
     * Runs each task as it is handed in and keeps it, so tests can see what was set. The real
     * queue runs them on its own worker; running inline gives the same end state.
     */
    class MeasurementQueue {
        val tasks = mutableListOf<Runnable>()

        var collectionEnabled = false

        /** The default event parameters; null until some are set. */
        var defaultParameters: android.os.Bundle? = null

        @Synchronized
        fun b(task: Runnable) {
            tasks.add(task)
            task.run()
        }
    }

    companion object {
        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
