package app.navigation

import androidx.lifecycle.SavedStateHandle

/**
 * What the app was opened for: a second organisation ([secondaryOrgId]) to open besides the
 * user's own, from the launching intent's extras.
 */
data class SplashFragmentArgs(val secondaryOrgId: String?) {
    companion object {
        const val SECONDARY_ORG_ID = "secondaryOrgId"

        fun fromSavedStateHandle(handle: SavedStateHandle): SplashFragmentArgs =
            SplashFragmentArgs(handle.get<String>(SECONDARY_ORG_ID))
    }
}
