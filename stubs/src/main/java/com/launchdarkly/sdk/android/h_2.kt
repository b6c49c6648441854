// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): a component configurer.
package com.launchdarkly.sdk.android

/** Configures one SDK component; [kind] says which (0 events, 1 HTTP, 2 data source). */
class h_2(@JvmField val kind: Int)
