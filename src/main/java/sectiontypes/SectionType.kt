package sectiontypes

import com.branelor.bereaind.R
import eventsstate.EventsTab

/**
 * The sections of the home side that can be the current one: each opens its screen
 * ([destinationId], one of `MainActivity.homeTabIds`), and those whose screen reads a section
 * update name its [tab] (dining loads its own). The pages destination has no screen and no
 * section.
 */
enum class SectionType(val destinationId: Int, val tab: EventsTab? = null) {
    NOTIFICATIONS(R.id.notificationsFragment),
    COMBINED_FEED(R.id.combinedFeedFragment),
    LIVE_FEED(R.id.liveFeedFragment, EventsTab.LIVE_FEED),
    NEWS(R.id.newsFragment, EventsTab.NEWS),
    EVENTS(R.id.eventsFragment, EventsTab.EVENTS),
    ATHLETICS(R.id.athleticsFragment),
    STAFF(R.id.staffFragment),
    DINING(R.id.diningFragment),
    FORMS_V2(R.id.formsV2Fragment),
    FORMS(R.id.formsFragment),
    DOCUMENTS(R.id.documentsFragment),
}
