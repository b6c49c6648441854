package helpers

import com.google.gson.JsonObject
import rum.Viewport

object CommonExtensions {
    /** True when [value] holds at least one character that is not whitespace. */
    @JvmStatic
    fun hasText(value: String?): Boolean = !value.isNullOrBlank()

    @JvmStatic
    fun isNull(value: Any?): Boolean = value == null

    /** A viewport from its "width" and "height"; a missing one throws NullPointerException. */
    @JvmStatic
    fun parseViewport(json: JsonObject): Viewport =
        Viewport(json.get("width").asNumber, json.get("height").asNumber)
}
