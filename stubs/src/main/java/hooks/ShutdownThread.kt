// Stand-in for the analytics SDK's shutdown hook, which closes its session client when the JVM
// exits.
package hooks

import client.ConfigClient

/** The tag is the merged-lambda index; 5 is the only one the app builds. */
class ShutdownThread(private val tag: Int, private val client: ConfigClient) : Thread() {
    override fun run() {
        client.close()
    }
}
