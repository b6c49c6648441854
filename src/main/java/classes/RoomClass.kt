package classes

/** One class (room) a student takes part in. */
data class RoomClass(val id: String, val name: String)
