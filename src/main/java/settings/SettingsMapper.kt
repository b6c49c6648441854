package settings

import user.FeatureFlags

/** Turns the school's subscribed feature names into the app's feature flags. */
class SettingsMapper {
    fun map(subscriptions: List<String>): FeatureFlags = FeatureFlags(
        FeatureFlags.Flag(SCHOOL_SELECTION in subscriptions),
        FeatureFlags.Flag(PUSH_NAVIGATION in subscriptions),
    )

    companion object {
        const val SCHOOL_SELECTION = "school_selection"
        const val PUSH_NAVIGATION = "push_navigation"
    }
}
