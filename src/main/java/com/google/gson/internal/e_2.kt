package com.google.gson.internal

import android.app.Application
import android.content.Context

/**
 * Several small classes merged under the shrunk name the code uses; [kind] selects the role:
 * - 28: the component supplier of the application [target] (read it through [application]);
 * - 3: the feature-flag SDK's persistent store, kept in [target]'s private shared preferences,
 *   one preferences file per namespace ([getValue], [setValue]).
 */
class e_2(@JvmField val kind: Int, @JvmField val target: Any) {

    /** The application this instance was made for. */
    val application: Application
        get() = target as Application

    /** The stored value of [key] in [namespace], or null. */
    fun getValue(namespace: String, key: String): String? = preferences(namespace).getString(key, null)

    /** Stores [value] under [key] in [namespace]; null removes the key. */
    fun setValue(namespace: String, key: String, value: String?) {
        preferences(namespace).edit().putString(key, value).apply()
    }

    private fun preferences(namespace: String) =
        (target as Context).getSharedPreferences(namespace, Context.MODE_PRIVATE)
}
