// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the analytics-event inbox.
package com.launchdarkly.sdk.android

import com.launchdarkly.logging.LDLogger
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The queue events are offered to ([B], 100 places, the SDK's default capacity). The stand-in
 * sends nothing, so offered events stay queued, where they can be inspected.
 */
class EventDispatcher(@JvmField val M: LDLogger) {
    /** Set once the dispatcher is closed; a closed one takes no events. */
    @JvmField
    val G = AtomicBoolean(false)

    @JvmField
    val B: BlockingQueue<cj.g_2> = ArrayBlockingQueue(100)

    /** Set once the inbox has refused an event, so that the overflow is reported once. */
    @JvmField
    var L = false
}
