// Stand-in for the monitoring SDK's configuration.
package sdkconfig

import monitoring.MonitoringSite

class SdkConfiguration(
    val core: CoreConfiguration,
    val clientToken: String,
    val env: String,
    val variant: String,
    val service: String?,
    val crashReportsEnabled: Boolean,
    val additionalConfig: Map<String, Any?>
) {
    companion object {
        val DEFAULT_CORE = CoreConfiguration(MonitoringSite.US1)
    }
}
