package staffdetail

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts a gap after every button but the last of the [count] buttons. */
class StaffButtonsDecoration(private val count: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.right = (8 * view.resources.displayMetrics.density).toInt()
        }
    }
}
