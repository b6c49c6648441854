package notificationgroups

/**
 * One row of the notification groups list: a group ([id]) of school [schoolId], or, with [id] 0,
 * the header that names the school.
 */
data class SectionItem(val name: String, val schoolId: Long, val id: Long = 0L)
