package session

/**
 * The selected class (room) session: the class [id], the title shown for it ([text]) and its
 * course name, empty while no class is selected.
 */
data class UserSession(val id: String, val text: String, val courseName: String)
