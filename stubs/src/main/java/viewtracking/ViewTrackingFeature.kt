// Stand-in for the monitoring SDK's view-tracking feature; it tracks nothing and reads no vitals.
package viewtracking

import sdkcore.MonitoringCore

class ViewTrackingFeature(val core: MonitoringCore, val config: ViewTrackingConfig) {

    val sampleRate get() = config.sampleRate

    val telemetrySampleRate get() = config.telemetrySampleRate

    val configurationSampleRate get() = config.configurationSampleRate

    val backgroundEventTracking get() = config.backgroundEventTracking

    val frustrationTracking get() = config.frustrationTracking

    /** Hosts whose requests count as first-party; the stand-in knows none. */
    val hostResolver: Set<String> = emptySet()

    val cpuVitalMonitor = VitalMonitor("cpu")

    val memoryVitalMonitor = VitalMonitor("memory")

    val frameRateVitalMonitor = VitalMonitor("frame rate")

    /** No listener is set by the app. */
    val sessionListener: Any? = null

    /** A reader of one vital sign; the stand-in reads nothing. */
    class VitalMonitor(val name: String)

    companion object {
        val DEFAULT_CONFIG = ViewTrackingConfig(
            sampleRate = 100f,
            telemetrySampleRate = 20f,
            configurationSampleRate = 20f,
            touchProviders = emptyList(),
            interactionPredicate = null,
            longTaskPolling = null,
            backgroundEventTracking = false,
            frustrationTracking = true,
            additionalConfig = emptyMap()
        )
    }
}
