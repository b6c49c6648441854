// Stand-in for the analytics SDK's event logger: events are kept in memory (for tests to read) and
// nothing is sent anywhere.
package analytics

/** Records each logged event, with its parameters, in [events]. */
class Analytics {
    val events = mutableListOf<Pair<String, Map<String, String?>>>()

    fun logEvent(name: String, params: Map<String, String?> = emptyMap()) {
        events += name to params
    }
}
