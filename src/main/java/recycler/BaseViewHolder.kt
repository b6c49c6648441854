package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The view holder the app's adapters share; [viewType] is the type the adapter created it for. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val viewType: Int get() = itemViewType
}
