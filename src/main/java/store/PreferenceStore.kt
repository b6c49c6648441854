package store

import android.content.SharedPreferences

/** Reads the encrypted shared preferences that hold the signed-in session. */
class PreferenceStore(private val preferences: SharedPreferences) {
    /** The stored value of [key], or null when none is stored. */
    fun getString(key: String): String? = preferences.getString(key, null)
}
