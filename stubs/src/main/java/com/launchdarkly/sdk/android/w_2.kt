// Stand-in for the LaunchDarkly feature-flag SDK (an outside service): an already finished future.
package com.launchdarkly.sdk.android

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/** A future that is already done: kind 0 failed with the Throwable [value], kind 1 gives [value]. */
class w_2(private val kind: Int, private val value: Any?) : Future<Any?> {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false

    override fun isCancelled(): Boolean = false

    override fun isDone(): Boolean = true

    override fun get(): Any? {
        if (kind == 0) throw ExecutionException(value as Throwable)
        return value
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? = get()
}
