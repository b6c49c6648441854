// Stand-in for the analytics SDK's manager: it holds the session client the app hands it and
// counts sessions in memory; nothing is sent anywhere.
package metrics

import android.content.Context
import client.ConfigClient

/**
 * [clientId] is the analytics account's client number. The stand-in belongs to no account, so it
 * is 0, and the monitoring set-up that BlackHatApplication runs only for some clients is skipped.
 */
class AnalyticsManager(val context: Context) {

    val clientId: Int = 0

    /** Must be set before [start], which reads it. */
    lateinit var sessionClient: ConfigClient

    fun start() {
        sessionClient.openSession()
    }
}
