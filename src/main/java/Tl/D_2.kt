package Tl

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object D_2 {
    /** The media type [value], e.g. "image/png"; throws on a malformed one, as OkHttp does. */
    @JvmStatic
    fun b(value: String): MediaType = value.toMediaType()
}
