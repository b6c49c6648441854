// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): its logger, writing to the
// log channel [B]. No flag service is reached.
package com.launchdarkly.logging

/** The SDK's logger; levels as the channel numbers them: 1 debug, 2 info, 3 warn, 4 error. */
class LDLogger(@JvmField val B: Xi.a) {

    /** Debug message. */
    fun h(message: String?) {
        B.f(null, 1, message.toString())
    }

    /** Error message with one `{}` argument. */
    fun k(format: String, arg: Any?) {
        B.f(arg, 4, format)
    }

    /** Warning message. */
    fun x(message: String) {
        B.f(null, 3, message)
    }
}
