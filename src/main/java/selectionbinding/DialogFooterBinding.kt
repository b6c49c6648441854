package selectionbinding

import android.view.View
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/** The selection sheet's footer: its accept button, which starts the save. */
class DialogFooterBinding(val root: View, val acceptButton: MaterialButton) {
    companion object {
        fun bind(root: View) = DialogFooterBinding(root, root.findViewById(R.id.accept_button))
    }
}
