package app.chat.thread

import android.widget.RadioGroup
import com.branelor.bereaind.R
import com.branelor.chat.ui.ReportMessageFragment

/** Hands the report screen the reason of the radio button just checked. */
class RadioCheckListener(private val fragment: ReportMessageFragment) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val reason = when (checkedId) {
            R.id.rb_inappropriate_content -> ReportReason.INAPPROPRIATE_CONTENT
            R.id.rb_bullying -> ReportReason.BULLYING
            R.id.rb_spam -> ReportReason.SPAM
            R.id.rb_other -> ReportReason.OTHER
            // -1: the check was cleared, no reason is picked.
            else -> return
        }
        fragment.onReasonSelected(reason)
    }
}
