package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose subclasses implement the callbacks under their shrunk names:
 * [a] is getItemCount, [c] getItemViewType, [i] onBindViewHolder and [k] onCreateViewHolder.
 */
abstract class RecipientsAdapter : RecyclerView.Adapter<BaseViewHolder>() {
    abstract fun a(): Int

    open fun c(i: Int): Int = 0

    abstract fun i(holder: BaseViewHolder, i: Int)

    abstract fun k(parent: ViewGroup, viewType: Int): BaseViewHolder

    final override fun getItemCount(): Int = a()

    final override fun getItemViewType(position: Int): Int = c(position)

    final override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = i(holder, position)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = k(parent, viewType)
}
