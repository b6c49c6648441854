package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/**
 * Watches the device's default network: once [startNetworkMonitoring] has run, [isConnected]
 * follows whether a default network is available.
 */
class SettingsFragmentBinding(private val context: Context) {
    @Volatile
    var isConnected = false
        private set

    private var callback: ConnectivityManager.NetworkCallback? = null

    /** Registers for default-network changes; a second call keeps the first registration. */
    fun startNetworkMonitoring() {
        if (callback != null) {
            return
        }
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return
        isConnected = connectivityManager.activeNetwork != null
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                isConnected = true
            }

            override fun onLost(network: Network) {
                isConnected = false
            }
        }
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        callback = networkCallback
    }
}
