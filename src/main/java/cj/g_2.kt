package cj

/**
 * A message to the feature-flag event dispatcher. [kind] 1 carries the analytics [event];
 * [waitForCompletion] says whether the sender waits until it has been handled.
 */
class g_2(@JvmField val kind: Int, @JvmField val event: Any?, @JvmField val waitForCompletion: Boolean)
