/*
 * Binds an already inflated document details layout to typed fields, with one findViewById per
 * field, run once in bind. Several fields have names that differ from their view ids. The owner
 * fields read the user ids, ivOwner reads iv_avatar and createdAtTv reads date_added_tv.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The document details layout (document_details_fragment) under the names its binder uses. */
class FragmentDocumentDetailsBinding(
    val root: View,
    val toolbar: MaterialToolbar,
    val nameTv: MaterialTextView,
    val labelOwnerTv: MaterialTextView,
    val ivOwner: AppCompatImageView,
    val ownerNameTv: MaterialTextView,
    val ownerEmailTv: MaterialTextView,
    val labelVisibilityTv: MaterialTextView,
    val ivVisibility: AppCompatImageView,
    val visibilityTv: MaterialTextView,
    val typeTv: MaterialTextView,
    val sizeTv: MaterialTextView,
    val createdAtTv: MaterialTextView,
) {
    /**
     * The arguments are matched by position to the constructor's order. Most are
     * MaterialTextViews, so swapping two ids still compiles but puts data in the wrong view. An id
     * missing from root throws when it is stored.
     */
    companion object {
        /** Binds an inflated document_details_fragment. */
        fun bind(root: View) = FragmentDocumentDetailsBinding(
            root,
            root.findViewById(R.id.toolbar),
            root.findViewById(R.id.name_tv),
            root.findViewById(R.id.label_user_tv),
            root.findViewById(R.id.iv_avatar),
            root.findViewById(R.id.user_name_tv),
            root.findViewById(R.id.user_email_tv),
            root.findViewById(R.id.label_visibility_tv),
            root.findViewById(R.id.iv_visibility),
            root.findViewById(R.id.visibility_tv),
            root.findViewById(R.id.type_tv),
            root.findViewById(R.id.size_tv),
            root.findViewById(R.id.date_added_tv),
        )
    }
}
