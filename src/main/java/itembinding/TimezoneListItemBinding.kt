package itembinding

import androidx.appcompat.widget.AppCompatCheckedTextView

/**
 * A time zone row (res/layout/timezone_list_item.xml): the row is one checked text view, so
 * [root] and [checkedText] are the same view. [kind] numbers the layout, as the code passes it.
 */
class TimezoneListItemBinding(
    val root: AppCompatCheckedTextView,
    val checkedText: AppCompatCheckedTextView,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) {
    /** The same check mark under the name the selection observer uses. */
    val checkBox: AppCompatCheckedTextView get() = checkedText
}
