package app.features

/**
 * The icons of the app's features: each entry is drawn for the features it lists. [DEFAULT] is
 * for a feature no entry lists; it has no drawable (0), so nothing is drawn for it.
 */
enum class FeatureIcon(val features: Collection<String>, val iconRes: Int) {
    DEFAULT(emptyList(), 0),
}
