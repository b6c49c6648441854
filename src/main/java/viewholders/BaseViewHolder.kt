package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The common base of the app's row holders. */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /** This row's position in its adapter, as the adapters' bind code reads it. */
    fun adapterPosition(): Int = bindingAdapterPosition
}
