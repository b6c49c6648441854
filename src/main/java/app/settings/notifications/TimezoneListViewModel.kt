package app.settings.notifications

/** The time zone rows take the list screen's view model under this name. */
typealias TimezoneListViewModel = timezone.TimezoneViewModel
