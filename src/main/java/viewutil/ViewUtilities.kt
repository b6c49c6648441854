package viewutil

import android.os.Build

/** View helpers' constants, read (as AppCompat's ViewUtils are) before a layout pass. */
object ViewUtilities {
    /** Whether text views can size their text to fit by themselves (API 27 and up). */
    @JvmField
    val featureEnabled: Boolean = Build.VERSION.SDK_INT >= 27
}
