// Stand-in for the monitoring SDK's long-task polling setting.
package vitals

/** A main-thread task longer than [thresholdMs] milliseconds counts as a long task. */
class PollingInterval(val thresholdMs: Long)
