package classes

/** A student of the signed-in parent; classes are looked up by [id]. */
data class Student(val id: String, val name: String)
