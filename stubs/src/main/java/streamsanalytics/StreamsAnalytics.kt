// Stand-in for the analytics SDK's events of the class stream screen: it records the events and
// sends nothing.
package streamsanalytics

class StreamsAnalytics {
    val events = mutableListOf<Pair<String, AmplitudeStreamParams>>()

    fun trackStreamSectionViewed(params: AmplitudeStreamParams) {
        events += "stream_section_viewed" to params
    }
}
