// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the start-up listener.
package com.launchdarkly.sdk.android

import java.util.concurrent.atomic.AtomicInteger

/**
 * Told once by each client when its start has finished, well or not; the last one to finish
 * completes [future] with [primaryClient], so a failed start still ends initialization.
 */
class l(private val remaining: AtomicInteger, private val future: s_2, private val primaryClient: t_2?) {

    fun onSuccess() {
        if (remaining.decrementAndGet() == 0) future.complete(primaryClient)
    }

    fun onError(error: Throwable) {
        onSuccess()
    }
}
