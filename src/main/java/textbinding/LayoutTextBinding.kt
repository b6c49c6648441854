package textbinding

import androidx.constraintlayout.widget.ConstraintLayout

/** A row that is only a clickable text, such as the home events' "see all" (its [kind] names it). */
class LayoutTextBinding(val rootView: ConstraintLayout, val kind: Int)
