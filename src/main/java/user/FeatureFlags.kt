package user

/** The optional features the user's school subscribes to. */
data class FeatureFlags(
    val schoolSelection: Flag,
    val pushNavigation: Flag,
) {
    data class Flag(val enabled: Boolean)
}
