package sh

/** Material's shape drawable (an app bar's background) under the shrunk name the animator casts to. */
typealias i_2 = com.google.android.material.shape.MaterialShapeDrawable
