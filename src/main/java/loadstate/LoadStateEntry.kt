package loadstate

/**
 * The rows of the home lists under the names the shared click listener
 * (app.schools.menu.MultiActionClickListener, kinds 2 to 4) casts its payload to: an item of the
 * combined feed and an upcoming event.
 */
typealias LoadStateEntry = models.CombinedFeed
typealias LoadStateGroup = models.EventItem
