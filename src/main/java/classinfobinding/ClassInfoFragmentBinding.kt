/*
 * Looks up every view of the inflated class_info_fragment layout once, at construction, so callers
 * reach them as fields after inflate.
 */
package classinfobinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of the class info screen (layout class_info_fragment). */
class ClassInfoFragmentBinding private constructor(val root: View) {
    /**
     * An id missing from the layout makes findViewById return null, which fails at once on these
     * non-null fields.
     */
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val wvContent: WebView = root.findViewById(R.id.wv_content)
    val ivTranslatedByGoogle: ImageView = root.findViewById(R.id.iv_translated_by_google)
    val rvTeachers: RecyclerView = root.findViewById(R.id.rv_teachers)
    val wlpProgressList: View = root.findViewById(R.id.wlp_progress_list)
    val llShowError: LinearLayout = root.findViewById(R.id.ll_show_error)

    companion object {
        // When attachToParent is true with a parent, the inflater returns the parent, so the
        // lookups search the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ClassInfoFragmentBinding(inflater.inflate(R.layout.class_info_fragment, parent, attachToParent))
    }
}
