package preferences

/**
 * Switches and limits stored on the device: which class sections are turned on and how many
 * recipients a message may have (0 or less: no limit).
 */
class FeaturePreferences(private val store: SharedPreferencesManager) {
    val recipientLimit: Int
        get() = store.preferences.getInt(RECIPIENT_LIMIT, 0)

    val materialsFeatureEnabled: Boolean
        get() = store.preferences.getBoolean(MATERIALS_ENABLED, false)

    val messagesFeatureEnabled: Boolean
        get() = store.preferences.getBoolean(MESSAGES_ENABLED, false)

    val gradesFeatureEnabled: Boolean
        get() = store.preferences.getBoolean(GRADES_ENABLED, false)

    fun isBehaviorHidden(): Boolean = store.preferences.getBoolean(BEHAVIOR_HIDDEN, false)

    companion object {
        const val RECIPIENT_LIMIT = "recipient_limit"
        const val MATERIALS_ENABLED = "materials_enabled"
        const val MESSAGES_ENABLED = "messages_enabled"
        const val GRADES_ENABLED = "grades_enabled"
        const val BEHAVIOR_HIDDEN = "behavior_hidden"
    }
}
