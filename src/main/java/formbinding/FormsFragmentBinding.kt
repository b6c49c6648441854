package formbinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of a form screen: its texts, and the container the form's widgets are built in (its
 * first two children are the form's own, built widgets follow them).
 */
class FormsFragmentBinding(
    val root: View,
    val titleText: TextView,
    val headerText: TextView,
    val descriptionText: TextView,
    val clFormsFragmentContainer: ConstraintLayout,
)
