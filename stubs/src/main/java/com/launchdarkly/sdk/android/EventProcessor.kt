// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): a client's events manager.
package com.launchdarkly.sdk.android

import com.launchdarkly.logging.LDLogger

/** Holds the client's event dispatcher [A]. */
class EventProcessor(logger: LDLogger) {
    @JvmField
    val A = EventDispatcher(logger)
}
