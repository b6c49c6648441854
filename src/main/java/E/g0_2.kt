package E

/** The scope of the items laid out in one row, such as a bottom bar's items. */
typealias g0_2 = androidx.compose.foundation.layout.RowScope
