// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): one environment's data.
package com.launchdarkly.sdk.android

/** The stored flag data of the environment with [mobileKey]; the stand-in keeps no flags. */
class C_2(private val persistence: k_2, private val mobileKey: String)
