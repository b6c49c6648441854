/*
 * Inflates the submission history layout through the companion's inflate and looks up its toolbar
 * and list once, when the binding is built.
 */
package layoutbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of the submission history screen (layout submission_history_fragment). */
class SubmissionHistoryBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)

    companion object {
        // With attachToParent true and a non-null parent, inflate returns the parent itself, so
        // the lookups above then search the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SubmissionHistoryBinding(inflater.inflate(R.layout.submission_history_fragment, parent, attachToParent))
    }
}
