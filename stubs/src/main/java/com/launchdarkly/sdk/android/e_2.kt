// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the task executor.
package com.launchdarkly.sdk.android

import com.launchdarkly.logging.LDLogger

/** The SDK's background task executor; the stand-in runs no background work. */
class e_2(private val logger: LDLogger)
