package models

/** The student card at the top of the behaviour overview. */
data class OverviewCard(val id: String, val points: Int, val grade: String?, val name: String)
