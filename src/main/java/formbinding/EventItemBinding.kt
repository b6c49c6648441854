/*
 * Inflates the form v2 details layout, finds its views by id, and then groups the header views
 * into app.databinding.EventItemBinding for the brand style updater. The header is declared after
 * the fields it reuses (formName, tvQuestionCount, tvFormDescription), because initializers run in
 * order. Declared above them, it would read them before they are set. The brand image, brand title
 * and accent are found only for the header and get no property of their own.
 */
package formbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView

/** The views of the form v2 details screen (res/layout/form_v2_details_fragment.xml). */
class EventItemBinding private constructor(val root: View) {
    val backButton: View = root.findViewById(R.id.back_button)
    val formName: TextView = root.findViewById(R.id.form_name)
    val closeDateLayout: View = root.findViewById(R.id.close_date_layout)
    val closeDateTv: TextView = root.findViewById(R.id.close_date_tv)
    val tvQuestionCount: TextView = root.findViewById(R.id.tv_question_count)
    val tvFormDescription: ExpandableTextView = root.findViewById(R.id.tv_form_description)
    val rvQuestions: RecyclerView = root.findViewById(R.id.rv_questions)
    val progressIndicatorContainer: View = root.findViewById(R.id.progress_indicator_container)

    /** The header as the brand style updater knows it: name, count, brand image and title, description, accent. */
    val header = app.databinding.EventItemBinding(
        root, formName, tvQuestionCount, root.findViewById(R.id.iv_form_brand),
        root.findViewById(R.id.tv_form_brand_title), tvFormDescription, root.findViewById(R.id.form_brand_accent),
    )

    companion object {
        // With attachToParent true, inflate returns the parent, so every lookup then searches the
        // parent's whole tree.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EventItemBinding(inflater.inflate(R.layout.form_v2_details_fragment, parent, attachToParent))
    }
}
