package holders

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * The confirm button of a question's date picker ([kind] 0 date row, 1 date-and-time row): the
 * picked day (UTC milliseconds) goes to [action].
 */
class DatePickerListener(private val kind: Int, private val action: (Any?) -> Any?) :
    MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        action(selection)
    }
}
