// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the platform state
// (network and foreground watching).
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.logging.LDLogger

/** The SDK's view of the device; the stand-in watches nothing, as it never connects. */
class c_2(private val application: Application, private val executor: e_2, private val logger: LDLogger)
