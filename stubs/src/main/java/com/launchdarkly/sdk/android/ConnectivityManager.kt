// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): a client's connectivity
// manager, which would start the flag data source.
package com.launchdarkly.sdk.android

import java.util.concurrent.atomic.AtomicBoolean

/** [m] is set once the manager is closed, [l] once it has been started. */
class ConnectivityManager {
    @JvmField
    val m = AtomicBoolean(false)

    @JvmField
    val l = AtomicBoolean(false)

    /**
     * Starts the data source and tells [onCompletion] when it is ready. The stand-in has no flag
     * service to reach, so its data source is ready at once (as the SDK's offline one is).
     * Returns whether the start went through.
     */
    fun c(mustReinitialize: Boolean, onCompletion: l): Boolean {
        onCompletion.onSuccess()
        return true
    }
}
