// Stand-in for the analytics SDK's session client: it counts the sessions opened and records the
// close, and talks to no server.
package client

class ConfigClient(val config: ClientConfig) {

    @Volatile
    var sessionsOpened = 0
        private set

    @Volatile
    var closed = false
        private set

    @Synchronized
    fun openSession() {
        sessionsOpened++
    }

    fun close() {
        closed = true
    }
}
