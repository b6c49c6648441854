package sheetbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * The views of res/layout/fragment_choose_input_photo.xml, bound by hand in
 * ChooseInputPhotoBottomSheetDialog. [variant] is the binder's layout number.
 */
class ChooseInputPhotoBinding(
    val root: ConstraintLayout,
    val openCamera: MaterialCardView,
    val openGallery: MaterialCardView,
    val variant: Int,
)
