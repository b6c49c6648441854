package textrows

import com.google.android.material.textview.MaterialTextView

/**
 * A text-only row, such as a selection sheet's header (selection_dialog_list_header, whose root is
 * the text); [kind] is the layout's number among the app's shared bindings.
 */
class TextRowBinding(val root: MaterialTextView, val textView: MaterialTextView, kind: Int)
