// Stand-in for the Firebase Analytics task that sets the default event parameters.
package com.google.android.gms.internal.measurement

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Makes [parameters] the defaults of [queue]; the tag is the merged-lambda index and unused here. */
class h0_2(
    private val queue: FirebaseAnalytics.MeasurementQueue,
    private val parameters: Bundle,
    private val tag: Int
) : Runnable {
    override fun run() {
        queue.defaultParameters = parameters
    }
}
