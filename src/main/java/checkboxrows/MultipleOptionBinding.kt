package checkboxrows

import com.google.android.material.checkbox.MaterialCheckBox

/**
 * A single-choice row of the selection sheet (selection_dialog_radio_list_item, whose root is the
 * check box itself); [kind] is the layout's number among the app's shared bindings.
 */
class MultipleOptionBinding(val root: MaterialCheckBox, val checkBox: MaterialCheckBox, kind: Int) {
    /** The root, under the name the form's option rows use. */
    val rootView: MaterialCheckBox get() = root
}
