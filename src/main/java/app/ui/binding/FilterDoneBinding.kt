package app.ui.binding

import android.view.View
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/** The "done" footer of the filters sheet (layout filters_dialog_done_button). */
class FilterDoneBinding private constructor(val root: View) {
    val bDone: MaterialButton = root.findViewById(R.id.b_done)

    companion object {
        fun bind(view: View) = FilterDoneBinding(view)
    }
}
