package pm

import com.google.gson.internal.e_2
import com.launchdarkly.logging.LDLogger

/** Brings the feature-flag SDK's stored data up to the current layout. */
object a {
    private const val NAMESPACE = "LaunchDarkly"
    private const val MIGRATED_KEY = "migrated_to_v4"

    /**
     * Marks [store] as holding the current layout. The marker is written once; no data of an
     * earlier layout can exist in this app, so there is nothing to move.
     */
    @JvmStatic
    fun F(store: e_2, logger: LDLogger) {
        if (store.getValue(NAMESPACE, MIGRATED_KEY) == null) {
            logger.h("Marking feature-flag storage as current")
            store.setValue(NAMESPACE, MIGRATED_KEY, "true")
        }
    }
}
