package layouts

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/**
 * The views of res/layout/insert_link_dialog_fragment.xml: the link field and the add button,
 * also read under the names the shared click and text handlers use (editText/linkInput, addButton).
 */
class LinkInputBinding(
    val root: ConstraintLayout,
    val tieLink: LinkInputField,
    val bAddLink: MaterialButton,
) {
    val editText: LinkInputField get() = tieLink
    val linkInput: LinkInputField get() = tieLink
    val addButton: MaterialButton get() = bAddLink

    companion object {
        fun bind(view: View) = LinkInputBinding(
            view as ConstraintLayout,
            view.requireViewById(R.id.tie_link),
            view.requireViewById(R.id.b_add_link),
        )
    }
}
