package N6

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of a hidden (flagged) chat message row: the "hidden" text and the flag mark. [kind]
 * is 0 for a received row, 1 for a sent one.
 */
class FlaggedMessageBinding(
    val layout: ConstraintLayout,
    val body: AppCompatTextView,
    val ivFlaggedAvatar: FloatingActionButton,
    val kind: Int,
) {
    val root: ConstraintLayout get() = layout
}
