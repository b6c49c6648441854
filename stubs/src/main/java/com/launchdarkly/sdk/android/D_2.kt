// Stand-in for part of the LaunchDarkly feature-flag SDK's shrunk helpers (an outside service):
// the small shared helpers the app's code reaches through this name.
package com.launchdarkly.sdk.android

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.Locale
import kotlin.reflect.KClass

object D_2 {

    /** Throws NullPointerException when [value] is null. */
    @JvmStatic
    fun f(value: Any?) {
        if (value == null) throw NullPointerException()
    }

    /** [hour] (0-23) and [minute] as 12-hour clock text, e.g. 15, 45 gives "3:45 PM". */
    @JvmStatic
    fun r(hour: Int, minute: Int): String {
        val hour12 = if (hour % 12 == 0) 12 else hour % 12
        return String.format(Locale.US, "%d:%02d %s", hour12, minute, if (hour < 12) "AM" else "PM")
    }

    /**
     * The [owner]'s view model of [modelClass], created on first request with the owner's default
     * factory (or a no-argument constructor) and [extras]. [composer] is the asking composition.
     */
    @JvmStatic
    fun <T : ViewModel> L(modelClass: KClass<T>, owner: ViewModelStoreOwner, extras: CreationExtras, composer: Any?): T {
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: ViewModelProvider.NewInstanceFactory()
        return ViewModelProvider.create(owner.viewModelStore, factory, extras)[modelClass]
    }
}
