package subscriptions

import retrofit2.http.GET

/** The platform's list of the features the school subscribes to, by name. */
interface SubscriptionsApi {
    @GET("subscriptions")
    suspend fun getSubscriptions(): List<String>
}
