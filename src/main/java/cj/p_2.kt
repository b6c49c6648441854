package cj

import com.launchdarkly.sdk.LDContext

/** A feature-flag "identify" analytics event: [context] became current at [timestamp] (ms). */
class p_2(@JvmField val timestamp: Long, @JvmField val context: LDContext)
