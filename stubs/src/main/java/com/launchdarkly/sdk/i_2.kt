// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): a single-kind context spec.
package com.launchdarkly.sdk

/** A single "user" context taken from [builder], ready for [LDContext.a]. */
class i_2(@JvmField val builder: h_2)
