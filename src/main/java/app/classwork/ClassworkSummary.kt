package app.classwork

/** A class's classwork totals: the number of posts. */
data class ClassworkSummary(val postCount: Int)
