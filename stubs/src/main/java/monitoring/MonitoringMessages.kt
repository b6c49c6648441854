// Stand-in for the monitoring SDK's messages about registering SDK instances.
package monitoring

object MonitoringMessages {
    val instanceExists: () -> String = { "The default SDK instance has already been initialized." }

    val hashUnavailable: () -> String = { "Cannot create SDK instance ID, the SDK is not initialized." }
}
