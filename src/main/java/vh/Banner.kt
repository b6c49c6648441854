package vh

import com.google.android.material.snackbar.Snackbar

/** A coachmark shown at the bottom of a screen until its action is tapped. */
class Banner(private val snackbar: Snackbar) {
    fun show() = snackbar.show()
}
