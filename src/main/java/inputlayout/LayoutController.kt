package inputlayout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout

/**
 * Keeps the sender box's text layout in step with its attachment rows: while files or pictures
 * are shown, the field's end icon clears them (through [onClear]).
 */
class LayoutController(
    private val layout: TextInputLayout,
    private val documents: RecyclerView,
    private val images: RecyclerView,
    private val onClear: () -> Unit,
) {
    init {
        layout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        layout.setEndIconOnClickListener { onClear() }
        updateEndIconVisibility()
    }

    /** Shows the clearing icon only while an attachment row is visible. */
    fun updateEndIconVisibility() {
        layout.isEndIconVisible = documents.visibility == View.VISIBLE || images.visibility == View.VISIBLE
    }
}
