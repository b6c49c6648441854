package sections

/** The section updates of the events screen, under the names the live feed and dining screens use. */
typealias EventsUpdate = eventsstate.EventsUpdate
typealias EventsTab = eventsstate.EventsTab
typealias EventsFilterState = eventsstate.EventsFilterState
