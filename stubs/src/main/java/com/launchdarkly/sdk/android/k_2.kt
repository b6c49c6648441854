// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the persistence wrapper.
package com.launchdarkly.sdk.android

import com.launchdarkly.logging.LDLogger

/** Wraps the SDK's persistent [store] (role 3 of the app's merged e_2 class). */
class k_2(private val store: com.google.gson.internal.e_2, private val logger: LDLogger)
