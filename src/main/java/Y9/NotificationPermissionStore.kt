package Y9

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether the user gets notifications of one [kind] of post. */
data class NotificationPermission(val kind: String, val enabled: Boolean)

/**
 * The kinds of notifications the user has chosen, kept in [preferences] under "notifications_"
 * and the kind. A kind never chosen counts as not enabled.
 */
class NotificationPermissionStore(private val preferences: PromptPreferences) {
    /** One reading of every kind, taken when collected. */
    fun snapshot(): Flow<Set<NotificationPermission>> = flow {
        emit(KINDS.map { NotificationPermission(it, preferences.getBoolean(KEY_PREFIX + it)) }.toSet())
    }

    companion object {
        const val KEY_PREFIX = "notifications_"
        val KINDS = listOf("news", "events", "live_feed")
    }
}
