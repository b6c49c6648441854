// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): the evaluation context.
package com.launchdarkly.sdk

/**
 * An evaluation context: a "user" with [key]. A context without a key is invalid; [c] then says
 * why, and the SDK refuses to start a client with it.
 */
class LDContext private constructor(@JvmField val key: String?, private val error: String?) {

    /** Whether the context is valid. */
    fun o(): Boolean = error == null

    /** Why the context is invalid, or null when it is valid. */
    fun c(): String? = error

    companion object {
        @JvmStatic
        fun a(spec: i_2): LDContext {
            val key = spec.builder.key
            return LDContext(key, if (key == null) "context key must not be null" else null)
        }
    }
}
