/*
 * Inflates the rooms form detail screen and finds each of its views once, at construction, so the
 * fragment can fill the header, the question list and the submit controls through typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** A rooms form being answered (res/layout/rooms_forms_detail_fragment.xml). */
class RoomsFormsDetailFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val card: View = root.findViewById(R.id.card)
    val tvDescription: ExpandableTextView = root.findViewById(R.id.tvDescription)
    val tvSeeMore: TextView = root.findViewById(R.id.tvSeeMore)
    val rvFormQuestions: RecyclerView = root.findViewById(R.id.rvFormQuestions)
    val tvFormPrivacyPolicy: TextView = root.findViewById(R.id.tvFormPrivacyPolicy)
    val btnSubmitForm: MaterialButton = root.findViewById(R.id.btnSubmitForm)
    val progressIndicatorContainer: View = root.findViewById(R.id.progressIndicatorContainer)

    companion object {
        // parent supplies the layout params even when attachToParent is false. When it is true,
        // root is the parent rather than the screen. Any id that the layout does not contain makes
        // construction throw.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            RoomsFormsDetailFragmentBinding(inflater.inflate(R.layout.rooms_forms_detail_fragment, parent, attachToParent))
    }
}
