package app.main.ui

// The tab the main view model's state names (MainUiState.tab) for back handling; the bottom bar
// itself selects navigation.PrimaryNavTab values.

/** The home tab. */
object HomeTab

/** The messages tab. */
object MessagesTab

/** The announcements tab. */
object AnnouncementsTab
