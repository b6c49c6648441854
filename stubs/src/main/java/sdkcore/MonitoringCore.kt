// Stand-in for the monitoring SDK's core interface.
package sdkcore

import logs.InternalLog
import viewtracking.ViewTrackingFeature
import java.util.concurrent.ExecutorService

interface MonitoringCore {
    fun getInternalLogger(): InternalLog

    fun registerFeature(feature: ViewTrackingFeature)

    fun getExecutor(): ExecutorService
}
