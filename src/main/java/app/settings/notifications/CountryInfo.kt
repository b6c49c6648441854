package app.settings.notifications

/** The SMS dialog's country rows, as the listeners name them. */
typealias CountryInfo = CountryItem

/** Each country row is named by its dial code (res/values/settings.xml, array "countries"). */
val CountryItem.dialCode: String get() = name
