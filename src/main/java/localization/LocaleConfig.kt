package localization

/** Country settings; [isUnitedKingdom] is true only for GB. */
data class LocaleConfig(val isUnitedKingdom: Boolean)
