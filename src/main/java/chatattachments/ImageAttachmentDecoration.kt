package chatattachments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The gap after each picture in the sender box's row of pictures to send. */
class ImageAttachmentDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = (GAP_DP * view.resources.displayMetrics.density).toInt()
    }

    private companion object {
        const val GAP_DP = 8
    }
}
