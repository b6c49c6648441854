package tabs

import androidx.fragment.app.Fragment

/** A tab of a paged screen: its title and the page it shows. */
data class TabItem(val titleRes: Int, val fragment: Fragment)
