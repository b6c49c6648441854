package E

/** The scope of the items laid out in one row, such as a bottom bar's items. */
object g0_2
