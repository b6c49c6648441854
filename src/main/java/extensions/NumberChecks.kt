package extensions

/** [value], or 0 when it is null (a size that could not be read). */
fun orZero(value: Long?): Long = value ?: 0L

/** Whether [value] is set and not 0 (a string resource id that names a message). */
fun isNotNullOrZero(value: Int?): Boolean = value != null && value != 0
