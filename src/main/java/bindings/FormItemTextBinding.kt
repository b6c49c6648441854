package bindings

import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView

/** The views of document_details_fragment that the details screen keeps, in its binder's order. */
class FormItemTextBinding(
    val root: CoordinatorLayout,
    val dateAddedTv: MaterialTextView,
    val ivAvatar: AppCompatImageView,
    val ivVisibility: AppCompatImageView,
    val labelSizeTv: MaterialTextView,
    val labelUserTv: MaterialTextView,
    val labelVisibilityTv: MaterialTextView,
    val nameTv: MaterialTextView,
    val sizeTv: MaterialTextView,
    val toolbar: MaterialToolbar,
    val userEmailTv: MaterialTextView,
    val userNameTv: MaterialTextView,
    val visibilityTv: MaterialTextView,
)
