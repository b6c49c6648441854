// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the context builder.
package com.launchdarkly.sdk

/** Builder of an evaluation context with the user key [key]. */
class h_2(@JvmField val key: String?)
