package widgets

/** A toolbar's menu item click listener. */
typealias MenuItemClickListener = androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
