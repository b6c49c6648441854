package brand

import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The platform's branding call: an organization's brand (name, colours, logo) as JSON. */
interface BrandApi {
    @GET("organizations/{id}/brand")
    suspend fun getBrand(@Path("id") id: String?): Response<JsonObject>
}
