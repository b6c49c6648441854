package urls

import preferences.SharedPreferencesManager

/** The server URLs kept in the app's settings. */
class UrlStore(val preferences: SharedPreferencesManager)
