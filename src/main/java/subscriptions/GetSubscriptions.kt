package subscriptions

/** The names of the features the school subscribes to; none when they can't be fetched. */
class GetSubscriptions(private val api: SubscriptionsApi) {
    suspend operator fun invoke(): List<String> =
        try {
            api.getSubscriptions()
        } catch (e: retrofit2.HttpException) {
            emptyList()
        } catch (e: java.io.IOException) {
            emptyList()
        }
}
