// Stand-in for the analytics SDK's events of the rooms forms screens: it records the events and
// sends nothing.
package formsanalytics

class RoomsFormsAnalytics {
    val events = mutableListOf<String>()

    fun trackFormsSectionViewed() {
        events += "rooms_forms_section_viewed"
    }
}
