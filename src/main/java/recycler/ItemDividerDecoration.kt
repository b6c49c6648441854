package recycler

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The thin line between the rows of a vertical list. */
class ItemDividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
