package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A list of rows that expand in place; [recyclerView] is the list showing them, once attached. */
class ExpandableItemsAdapter(var recyclerView: RecyclerView?)

/** A row that expands: its details, a description clamped to two lines and the arrow icon. */
class ExpandableItemBinding(
    val root: View,
    val detailsLayout: LinearLayout,
    val descriptionText: TextView,
    val expandIcon: ImageView,
)

class ExpandableItemHolder(val binding: ExpandableItemBinding) : RecyclerView.ViewHolder(binding.root)
