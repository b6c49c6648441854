package Y9

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The flags the home screen keeps about its notification prompts (whether one was dismissed with
 * "not now", whether the permission prompt was turned down), stored in the app's plain settings.
 */
class PromptPreferences(private val preferences: SharedPreferences) {
    /** False for a flag never stored. */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun getInt(key: String): Int = preferences.getInt(key, 0)

    fun putInt(key: String, value: Int) {
        preferences.edit { putInt(key, value) }
    }
}
