package ids

/** The id, or -1 (the root listing) when there is none. */
fun Long?.toIdOrDefault(): Long = this ?: -1L
