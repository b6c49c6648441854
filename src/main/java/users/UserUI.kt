package users

/** The signed-in user as the chat screens need them: [role] is "staff", "guardian" or "student". */
data class UserUI(val id: String, val role: String)
