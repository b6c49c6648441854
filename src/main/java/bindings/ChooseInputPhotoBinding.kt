package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView

/**
 * The views of res/layout/message_failed_bottom_sheet_dialog.xml (a message that could not be
 * sent: delete it or send it again), bound by hand in MessageFailedBottomSheetDialog.
 */
class ChooseInputPhotoBinding(
    val root: ConstraintLayout,
    val cvDelete: MaterialCardView,
    val cvResend: MaterialCardView,
    val variant: Int,
)
