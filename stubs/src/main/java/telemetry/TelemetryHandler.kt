// Stand-in for the monitoring SDK's telemetry handler; it sends no telemetry.
package telemetry

import sdkcore.MonitoringCore
import support.RateSampler

class TelemetryHandler(
    val core: MonitoringCore,
    val eventSampler: RateSampler,
    val configurationSampler: RateSampler
)
