package selectionbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/** The selection sheet's footer: its accept button, which starts the save. */
class DialogFooterBinding(val root: View, val acceptButton: MaterialButton) {
    companion object {
        fun bind(root: View) = DialogFooterBinding(root, root.findViewById(R.id.accept_button))

        /** A footer of its own (layout selection_dialog_footer), for a sheet that pins it below its list. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.selection_dialog_footer, parent, attachToParent))
    }
}
