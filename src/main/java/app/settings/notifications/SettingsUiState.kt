package app.settings.notifications

import E7.LanguageItem

/** The settings' language choice: the languages offered (null while there are none) and the one in use. */
data class SettingsUiState(val languages: List<LanguageItem>?, val defaultLanguage: LanguageItem?)
