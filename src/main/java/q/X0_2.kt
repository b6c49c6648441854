package q

/** The toolbar's menu item click listener under the shrunk name the viewer's callbacks implement. */
typealias X0_2 = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
