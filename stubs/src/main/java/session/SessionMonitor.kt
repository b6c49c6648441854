// Stand-in for the monitoring SDK's session monitor; it holds its settings and monitors nothing.
package session

import android.os.Handler
import sdkcore.MonitoringCore
import telemetry.TelemetryHandler
import viewtracking.ViewTrackingFeature
import java.util.concurrent.ExecutorService

class SessionMonitor(
    val core: MonitoringCore,
    val sampleRate: Float,
    val backgroundEventTracking: Boolean,
    val frustrationTracking: Boolean,
    val firstPartyHosts: Set<String>,
    val handler: Handler,
    val telemetryHandler: TelemetryHandler,
    val executor: ExecutorService,
    val cpuVitalMonitor: ViewTrackingFeature.VitalMonitor,
    val memoryVitalMonitor: ViewTrackingFeature.VitalMonitor,
    val frameRateVitalMonitor: ViewTrackingFeature.VitalMonitor,
    val sessionListener: Any?
)
