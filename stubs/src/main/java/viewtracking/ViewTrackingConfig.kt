// Stand-in for the monitoring SDK's view-tracking configuration.
package viewtracking

import interaction.NoOpInteractionPredicate
import touch.TouchAttributesProvider
import vitals.PollingInterval

data class ViewTrackingConfig(
    val sampleRate: Float,
    val telemetrySampleRate: Float,
    val configurationSampleRate: Float,
    val touchProviders: List<TouchAttributesProvider>,
    val interactionPredicate: NoOpInteractionPredicate?,
    val longTaskPolling: PollingInterval?,
    val backgroundEventTracking: Boolean,
    val frustrationTracking: Boolean,
    val additionalConfig: Map<String, Any?>
) {
    companion object {
        private const val SAMPLE_RATE = 1 shl 1
        private const val CONFIGURATION_SAMPLE_RATE = 1 shl 3
        private const val TOUCH_PROVIDERS = 1 shl 5
        private const val INTERACTION_PREDICATE = 1 shl 6
        private const val LONG_TASK_POLLING = 1 shl 8
        private const val BACKGROUND_EVENT_TRACKING = 1 shl 15

        /**
         * Kotlin's copy with its default-argument [mask]: a field whose bit is clear takes the
         * argument, one whose bit is set keeps the value of [config].
         */
        @JvmStatic
        fun copy(
            config: ViewTrackingConfig,
            sampleRate: Float,
            configurationSampleRate: Float,
            touchProviders: List<TouchAttributesProvider>?,
            interactionPredicate: NoOpInteractionPredicate?,
            longTaskPolling: PollingInterval?,
            backgroundEventTracking: Boolean,
            mask: Int
        ): ViewTrackingConfig {
            fun given(bit: Int) = mask and bit == 0
            // Kotlin's generated default-argument copy takes an argument for every property, but
            // this one has no argument for telemetrySampleRate, frustrationTracking or
            // additionalConfig, so those three always keep the values of config.
            return config.copy(
                sampleRate = if (given(SAMPLE_RATE)) sampleRate else config.sampleRate,
                configurationSampleRate =
                    if (given(CONFIGURATION_SAMPLE_RATE)) configurationSampleRate else config.configurationSampleRate,
                touchProviders = if (given(TOUCH_PROVIDERS)) touchProviders!! else config.touchProviders,
                interactionPredicate =
                    if (given(INTERACTION_PREDICATE)) interactionPredicate else config.interactionPredicate,
                longTaskPolling = if (given(LONG_TASK_POLLING)) longTaskPolling else config.longTaskPolling,
                backgroundEventTracking =
                    if (given(BACKGROUND_EVENT_TRACKING)) backgroundEventTracking else config.backgroundEventTracking
            )
        }
    }
}
