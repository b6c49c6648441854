// Stand-in for the monitoring SDK's core configuration.
package sdkconfig

import monitoring.MonitoringSite

/** Holds only the site; the stand-in has no uploads to configure. */
data class CoreConfiguration(val site: MonitoringSite) {
    companion object {
        /**
         * The first two arguments are settings the stand-in does not hold; a null site keeps the
         * one of [config]. [mask] is Kotlin's default-argument mask and adds nothing the nulls
         * don't already say.
         */
        @JvmStatic
        fun copy(config: CoreConfiguration, first: Any?, second: Any?, site: MonitoringSite?, mask: Int) =
            config.copy(site = site ?: config.site)
    }
}
