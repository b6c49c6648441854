// Stand-in for the Firebase Analytics task that switches analytics collection on or off.
package com.google.android.gms.internal.measurement

import com.google.firebase.analytics.FirebaseAnalytics

/** Sets whether [queue] collects analytics; the tag is the merged-lambda index and unused here. */
class m0_2(
    private val queue: FirebaseAnalytics.MeasurementQueue,
    private val enabled: Boolean,
    private val tag: Int
) : Runnable {
    override fun run() {
        queue.collectionEnabled = enabled
    }
}
