package U7

import androidx.appcompat.widget.AppCompatCheckedTextView

/**
 * A single-choice option row (rooms_form_single_choice_dropdown_option, whose root is the checked
 * text itself); [kind] is the layout's number among the app's shared bindings.
 */
class SingleOptionBinding(
    val rootView: AppCompatCheckedTextView,
    val checkedTextView: AppCompatCheckedTextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
