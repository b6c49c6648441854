package settingsdomain

import preferences.SharedPreferencesManager

/** The settings screens' use cases over the app's stored [settings]. */
class SettingsInteractor(val settings: SharedPreferencesManager)
