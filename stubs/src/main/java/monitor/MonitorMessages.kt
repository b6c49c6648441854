// Stand-in for the monitoring SDK's messages about enabling session monitoring.
package monitor

object MonitorMessages {
    val coreMissing: () -> String = { "No SDK instance is initialized, session monitoring is not enabled." }

    val applicationIdMissing: () -> String = { "No application id was given, session monitoring is not enabled." }

    val monitorExists: () -> String = { "A session monitor is already registered for this SDK instance." }
}
