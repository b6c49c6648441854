package tracking

import metrics.AnalyticsManager

/** Sends the app's events to [analytics]. */
class EventTracker(val analytics: AnalyticsManager)
