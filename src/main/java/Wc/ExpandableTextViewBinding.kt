package Wc

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * The settings screen's profile header and its two setting cards: the user's picture, name and
 * contact, and the organization count.
 */
class ExpandableTextViewBinding(
    val root: View,
    val pictureView: ImageView,
    val nameView: TextView,
    val contactInfoView: TextView,
    val firstCardView: View,
    val secondCardView: View,
    val organizationCountView: TextView,
)
