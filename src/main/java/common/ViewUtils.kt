package common

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar

object ViewUtils {
    /** Shows [text] over [view]; an error stays longer, so there is time to read what went wrong. */
    @JvmStatic
    fun showSnackbar(view: View, text: String, isError: Boolean) {
        Snackbar.make(view, text, if (isError) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()
    }

    /** Shows the error [text] over [view]. */
    @JvmStatic
    fun showMessage(view: View, text: String) = showSnackbar(view, text, true)

    /** Closes the on-screen keyboard of [view]'s window. */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
