// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the initialization future.
package com.launchdarkly.sdk.android

import java.util.concurrent.CompletableFuture

/** Completes with the primary client once every client has started, or fails through [c]. */
class s_2 : CompletableFuture<Any?>() {

    /** Fails the future with [error]. */
    fun c(error: Throwable) {
        completeExceptionally(error)
    }
}
