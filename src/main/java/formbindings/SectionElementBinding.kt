package formbindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core.ui.customviews.ExpandableTextView

/** The views of a form section header row (R.layout.form_section_element_item). */
class SectionElementBinding(
    val root: ConstraintLayout,
    val sectionIndicatorView: View,
    val tvQuestionDescription: ExpandableTextView,
    val tvQuestionTitle: TextView,
)
