package navigation

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads a push notification: [map] takes its content (a JSON object with the ids) and its content
 * type ("message", "classwork" or "announcement"), and gives null for anything else.
 */
class SectionsMapper {
    fun map(content: String, contentType: String): PushTarget? {
        val json = try {
            JSONObject(content)
        } catch (e: JSONException) {
            return null
        }
        val classId = json.optString("classId").takeIf { it.isNotEmpty() } ?: return null
        val studentId = json.optString("studentId").takeIf { it.isNotEmpty() }
        return when (contentType) {
            "message" -> json.optString("resourceId").takeIf { it.isNotEmpty() }
                ?.let { PushTarget.Resource(it, classId, studentId) }
            "classwork" -> PushTarget.Class(classId, studentId)
            "announcement" -> json.optString("streamId").takeIf { it.isNotEmpty() }
                ?.let { PushTarget.Announcement(it, classId, studentId) }
            else -> null
        }
    }
}
