// Stand-in for the monitoring SDK's session-monitoring configuration.
package monitor

import viewtracking.ViewTrackingConfig

class MonitorConfiguration(val viewConfig: ViewTrackingConfig)
