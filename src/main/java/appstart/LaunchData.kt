package appstart

import androidx.lifecycle.SavedStateHandle

/**
 * What the app was opened with: the school to show and the push notification that was tapped. It
 * comes from the launching intent's extras, which reach the view model's SavedStateHandle.
 */
data class LaunchData(
    val schoolId: String?,
    val notificationContent: String?,
    val notificationContentType: String?,
) {
    companion object {
        const val SCHOOL_ID = "school_id"
        const val NOTIFICATION_CONTENT = "notification_content"
        const val NOTIFICATION_CONTENT_TYPE = "notification_content_type"

        /** Null when the app was opened without any of these extras. */
        fun from(handle: SavedStateHandle): LaunchData? {
            val data = LaunchData(
                handle.get<String>(SCHOOL_ID),
                handle.get<String>(NOTIFICATION_CONTENT),
                handle.get<String>(NOTIFICATION_CONTENT_TYPE),
            )
            return data.takeIf { it != LaunchData(null, null, null) }
        }
    }
}
