package app.ui.icons

import app.features.FeatureIcon

/** An icon slot showing the icon of the feature [item]. */
data class IconState(val item: FeatureIcon)
