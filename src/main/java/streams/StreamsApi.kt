package streams

import retrofit2.http.GET
import retrofit2.http.Query
import streammodels.StreamItem

/** The platform's call behind a class stream. */
interface StreamsApi {
    /** One page (from 1) of the class's posts of [type] (a StreamConfig's type), newest first. */
    @GET("streams")
    suspend fun getStream(
        @Query("classId") classId: String,
        @Query("type") type: String,
        @Query("page") page: Int,
    ): StreamsPage
}

/** A page of a stream; [hasMore] when a later page exists; [newCount] posts are new since the stream was last seen. */
data class StreamsPage(val items: List<StreamItem>, val hasMore: Boolean, val newCount: Int)
