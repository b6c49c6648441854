package collections

object AnalyticsEvent {
    /** The empty extra-settings map handed to the monitoring SDK. */
    val EMPTY: Map<String, Any?> = emptyMap()
}
