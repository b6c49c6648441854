package app.profile

/** The signed-in user's profile: the organisation (school district) they belong to first. */
data class Profile(
    val primaryOrgId: String,
    /** Whether the organisation uses Rooms (classes), which the Rooms side needs. */
    val roomsEnabled: Boolean,
)

/** Whether the user has joined an organisation. */
data class Membership(val joined: Boolean)
