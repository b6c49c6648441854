package wards

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import sections.CurrentSelection

/**
 * The student a parent is looking at (their id; null when none is chosen), now and on each
 * change, read from the preferences where [SetCurrentWardUseCase] keeps it.
 */
class GetCurrentWardUseCase(private val preferences: SharedPreferences) {
    fun observe(): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
            if (key == CurrentSelection.WARD_ID) trySend(prefs.getString(key, null))
        }
        trySend(preferences.getString(CurrentSelection.WARD_ID, null))
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}
