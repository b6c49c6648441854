package localization

/** Country settings; [isUnitedKingdom] is true only for GB. */
data class LocaleConfig(val isUnitedKingdom: Boolean) {
    /** The UK shows times on a 24-hour clock (its dateTime24Pattern); other countries on 12 hours. */
    val is24HourFormat: Boolean get() = isUnitedKingdom
}
