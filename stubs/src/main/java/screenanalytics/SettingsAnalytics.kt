// Stand-in for the analytics SDK's screen events of the settings screen: it records the events
// and sends nothing.
package screenanalytics

class SettingsAnalytics {
    val events = mutableListOf<String>()

    fun trackSettingsViewed() {
        events += "settings_viewed"
    }
}
