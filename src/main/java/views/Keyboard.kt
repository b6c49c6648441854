package views

import android.view.View
import common.ViewUtils

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View) = ViewUtils.hideKeyboard(view)
