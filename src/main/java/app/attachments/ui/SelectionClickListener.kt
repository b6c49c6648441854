package app.attachments.ui

import android.view.View
import options.RadioOption

/**
 * A tap on a choice row of [adapter]: hands [option] to the adapter's item click. [kind] is 0 for
 * option rows and 1 for selection rows; both report the tap the same way.
 */
class SelectionClickListener(
    private val adapter: SelectionAdapter,
    private val option: RadioOption,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClick(option)
    }
}
