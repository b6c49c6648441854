package app.features

import com.branelor.bereaind.R

/**
 * The icons of the app's features: each entry is drawn for the features it lists (the names the
 * platform gives a section's icon). [DEFAULT] is for a feature no entry lists; it has no drawable
 * (0), so nothing is drawn for it.
 */
enum class FeatureIcon(val features: Collection<String>, val iconRes: Int) {
    DEFAULT(emptyList(), 0),
    NOTIFICATIONS(listOf("notifications"), R.drawable.ic_feature_notifications),
    FEEDS(listOf("combined_feed", "live_feed"), R.drawable.ic_feature_feed),
    NEWS(listOf("news"), R.drawable.ic_feature_news),
    EVENTS(listOf("events", "athletics"), R.drawable.ic_feature_events),
    STAFF(listOf("staff"), R.drawable.ic_feature_staff),
    DINING(listOf("dining"), R.drawable.ic_feature_dining),
    FORMS(listOf("forms", "forms_v2"), R.drawable.ic_feature_forms),
    DOCUMENTS(listOf("documents"), R.drawable.ic_feature_documents),
}
