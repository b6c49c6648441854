package staff

/** A teacher shown in a class's teacher list: the name the list prints and the avatar it loads. */
data class Teacher(
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
) {
    /** First and last name joined by a space, skipping a missing part. */
    fun displayName(): String = listOfNotNull(firstName, lastName).joinToString(" ")
}
