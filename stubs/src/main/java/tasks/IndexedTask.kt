// Stand-in for the Crashlytics disk-worker task that stores the app's SKU as a custom key.
package tasks

import crash.CrashReporter

/** The index is the merged-lambda tag; 25 is the only one the app builds. */
class IndexedTask(
    private val index: Int,
    private val core: CrashReporter.Core,
    private val sku: String
) : Runnable {
    override fun run() {
        core.customKeys["SKU"] = sku
    }
}
