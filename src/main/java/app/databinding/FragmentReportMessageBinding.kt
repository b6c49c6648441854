/*
 * Inflates the report-message layout and finds its toolbar, reason text, event-type radio group,
 * report text box with its character count, submit button and progress bar once, when the binding
 * is built; inflate is the only way to build one.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/** The views of the report-message screen (layout fragment_report_message). */
class FragmentReportMessageBinding private constructor(val root: LinearLayout) {
    /**
     * The fields hold the views found here and never look again, so a view swapped in later is not
     * seen.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val tvReason: TextView = root.findViewById(R.id.tv_reason)
    val rgEventType: RadioGroup = root.findViewById(R.id.rg_event_type)
    val etReport: TextInputEditText = root.findViewById(R.id.et_report)
    val tvReportCharacterCount: TextView = root.findViewById(R.id.tv_report_character_count)
    val btnSubmitReport: MaterialButton = root.findViewById(R.id.btn_submit_report)
    val progress: ProgressBar = root.findViewById(R.id.progress)

    companion object {
        // With attachToParent true, LayoutInflater returns the parent rather than the inflated
        // screen, so the LinearLayout cast and the lookups then act on the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentReportMessageBinding(
                inflater.inflate(R.layout.fragment_report_message, parent, attachToParent) as LinearLayout
            )
    }
}
