package rooms

/** What the rooms (classroom) client needs: the rooms access [token] and the platform's [apiUrl]. */
class RoomsConfig(val token: String, val apiUrl: String)
