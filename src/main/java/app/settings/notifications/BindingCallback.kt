package app.settings.notifications

/** The SMS dialog's outcome on the announcement screen, under the name the click handler uses. */
typealias BindingCallback = SettingsToggleCallback
