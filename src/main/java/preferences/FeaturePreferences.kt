package preferences

import com.launchdarkly.sdk.android.t_2

/**
 * Which optional class sections are turned on, as the feature-flag [flags] client serves them (off
 * by default), and the switches and limits stored on the device: whether behaviour is hidden and
 * how many recipients a message may have (0 or less: no limit).
 */
class FeaturePreferences(private val store: SharedPreferencesManager, private val flags: t_2?) {
    val recipientLimit: Int
        get() = store.preferences.getInt(RECIPIENT_LIMIT, 0)

    val materialsFeatureEnabled: Boolean
        get() = flags?.boolFlag(MATERIALS_ENABLED, false) == true

    val messagesFeatureEnabled: Boolean
        get() = flags?.boolFlag(MESSAGES_ENABLED, false) == true

    val gradesFeatureEnabled: Boolean
        get() = flags?.boolFlag(GRADES_ENABLED, false) == true

    fun isBehaviorHidden(): Boolean = store.preferences.getBoolean(BEHAVIOR_HIDDEN, false)

    companion object {
        const val RECIPIENT_LIMIT = "recipient_limit"
        const val MATERIALS_ENABLED = "materials_enabled"
        const val MESSAGES_ENABLED = "messages_enabled"
        const val GRADES_ENABLED = "grades_enabled"
        const val BEHAVIOR_HIDDEN = "behavior_hidden"
    }
}
