// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): its default service
// endpoints. The stand-in never connects to them.
package com.launchdarkly.sdk.android

import java.net.URI

object B_2 {
    /** Streaming endpoint. */
    @JvmField
    val a: URI = URI.create("https://clientstream.launchdarkly.com")

    /** Polling endpoint. */
    @JvmField
    val b: URI = URI.create("https://clientsdk.launchdarkly.com")

    /** Events endpoint. */
    @JvmField
    val c: URI = URI.create("https://mobile.launchdarkly.com")
}
