// Stand-in for the monitoring SDK's registry of session monitors, one per SDK core.
package monitor

import sdkcore.MonitoringCore
import session.SessionMonitor

object MonitorRegistry {
    /** Guarded by itself. */
    val monitors = HashMap<MonitoringCore, SessionMonitor>()
}
