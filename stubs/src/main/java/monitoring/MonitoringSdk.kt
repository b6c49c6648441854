// Stand-in for the monitoring SDK's entry point: its registry of SDK cores by name and the hasher
// that makes a core's instance id. Nothing here reaches the network.
package monitoring

import logs.InternalLog
import sdkcore.MonitoringCore
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MonitoringSdk {

    private const val DEFAULT_INSTANCE = "_dd.sdk_core.default"

    val registry = Registry()

    val hasher = Hasher()

    /** The core registered under [name] (the default core when null), or null when there is none. */
    @JvmStatic
    fun getInstance(name: String?): Any? = synchronized(registry) {
        registry.instances[name ?: DEFAULT_INSTANCE]
    }

    class Registry {
        /** Guarded by the registry itself. */
        val instances = HashMap<String, MonitoringCore>()

        val logger = InternalLog()
    }

    class Hasher {
        /** SHA-256 of [text] as lower-case hex, or null when the platform lacks SHA-256. */
        fun hash(text: String): String? = try {
            MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
                .joinToString("") { "%02x".format(it) }
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }
}
