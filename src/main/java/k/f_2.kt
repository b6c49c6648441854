package k

/** Android's dialog, under the shrunk name the code uses. */
typealias f_2 = android.app.Dialog
