package preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's plain (unencrypted) settings, such as the server URLs the platform hands out, kept in
 * the application's default shared preferences file.
 */
class SharedPreferencesManager(context: Context) {
    val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    /** The stored value of [key], or [defaultValue] when none is stored. */
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /** The stored value of [key], or [defaultValue] (which may be null) when none is stored. */
    @JvmName("getStringOrNull")
    fun getString(key: String, defaultValue: String?): String? = preferences.getString(key, defaultValue)
}
