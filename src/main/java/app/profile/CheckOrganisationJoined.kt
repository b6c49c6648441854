package app.profile

/** Whether the user has joined the organisation; a failed check counts as not joined. */
class CheckOrganisationJoined(private val api: ProfileApi) {
    suspend fun execute(orgId: String): Boolean =
        try {
            api.getMembership(orgId).joined
        } catch (e: retrofit2.HttpException) {
            false
        } catch (e: java.io.IOException) {
            false
        }
}
