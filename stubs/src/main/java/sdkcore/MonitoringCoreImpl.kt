// Stand-in for the monitoring SDK's core: it keeps its configuration, consent and features in
// memory and uploads nothing.
package sdkcore

import android.content.Context
import logs.InternalLog
import sdkconfig.SdkConfiguration
import viewtracking.ViewTrackingFeature
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class MonitoringCoreImpl(
    val context: Context,
    val instanceId: String,
    val name: String
) : MonitoringCore {

    /** Null until [initialize]. */
    var configuration: SdkConfiguration? = null
        private set

    val features = mutableListOf<ViewTrackingFeature>()

    private val coreFeature = CoreFeature()

    private val internalLogger = InternalLog()

    /** One daemon thread, made on first use, so the core never keeps the JVM alive. */
    private val worker: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { task -> Thread(task, "monitoring-$name").apply { isDaemon = true } }
    }

    fun initialize(config: SdkConfiguration) {
        configuration = config
    }

    fun getCoreFeature(): CoreFeature = coreFeature

    override fun getInternalLogger(): InternalLog = internalLogger

    @Synchronized
    override fun registerFeature(feature: ViewTrackingFeature) {
        features.add(feature)
    }

    override fun getExecutor(): ExecutorService = worker

    class CoreFeature {
        val consentProvider = ConsentProvider()
    }

    class ConsentProvider {
        @Volatile
        var granted = false
            private set

        fun grantConsent() {
            granted = true
        }
    }
}
