package schools

/**
 * A school of the platform. In the schools menu, [isSubscribed]: the user follows it (it is in
 * their app menu); [isFavorite]: it is marked with a star there.
 */
data class School(
    val id: Long,
    val name: String,
    val logoUrl: String? = null,
    val isFavorite: Boolean = false,
    val isSubscribed: Boolean = false,
) {
    /** The same logo, under the name the menu rows use. */
    val logo: String? get() = logoUrl
}
