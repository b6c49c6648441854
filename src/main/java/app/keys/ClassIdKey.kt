package app.keys

/** A cache key for the data of one class. */
data class ClassIdKey(val classId: String) {
    companion object {
        fun of(classId: String) = ClassIdKey(classId)
    }
}
