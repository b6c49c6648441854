package uc

/** The signed-in user as a profile header shows them. */
data class UserState(
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val phone: String,
    val pictureUrl: String?,
    val initials: String,
)
