package links

/** Told the address of a link tapped in a text (an [com.branelor.core.ui.customviews.ExpandableTextView]'s). */
fun interface LinkClickListener {
    fun onLinkClicked(url: String?)
}
