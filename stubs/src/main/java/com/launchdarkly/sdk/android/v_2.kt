// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the client configuration.
package com.launchdarkly.sdk.android

/**
 * The SDK configuration: [a] maps each environment name to its mobile key. The endpoints,
 * component configurers, offline flag and log adapter are taken as the app gives them; the
 * stand-in never connects, so nothing reads them.
 */
class v_2(
    @JvmField val a: Map<String, String>,
    endpoints: Rf.c_2,
    dataSource: h_2,
    events: h_2,
    http: h_2,
    offline: Boolean,
    logAdapter: Any,
)
