package timezones

/** One row of the time zone list: a zone id such as "America/New_York". */
data class TimezoneItem(val name: String)
