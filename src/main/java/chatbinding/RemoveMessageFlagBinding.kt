package chatbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton

/** The remove-flag sheet's views (layout fragment_remove_message_flag_bottom_sheet_dialog). */
class RemoveMessageFlagBinding(
    val root: ConstraintLayout,
    val btnRemoveFlag: MaterialButton,
    @Suppress("UNUSED_PARAMETER") variant: Int,
)
