/*
 * Shows a horizontal, scrollable breadcrumb trail by hosting a RecyclerView whose
 * BreadCrumbAdapter renders the items. The constructor builds that list and then copies the
 * separator, text color and highlight color from XML attributes into the adapter. Callers pass the
 * trail to setBreadCrumbList, which replaces the adapter items and scrolls to the newest crumb
 * after a delay. They register a BreadCrumbListener through setListener, and clicks on any crumb
 * except the last reach it.
 */
package com.branelor.core.ui.customviews.breadcrumb

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import extensions.orZero
import styles.ViewStyleable

class BreadCrumbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    companion object {
        /**
         * Scrolls to the final adapter position; if there is no adapter, orZero turns the null
         * count into 0.
         */
        private fun RecyclerView.scrollToLast() {
            scrollToPosition((adapter?.itemCount?.minus(1)).orZero())
        }
    }

    var recyclerView: RecyclerView? = null
    /**
     * The click lambda reads this field when a click happens, so a listener set after construction
     * still receives clicks.
     */
    var listener: BreadCrumbListener? = null
        private set


    init {
        if (recyclerView == null) {
            val params =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            recyclerView =
                RecyclerView(context).apply {
                    val linearLayoutManager =
                        LinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            false
                        )
                    layoutManager = linearLayoutManager
                    adapter =
                        BreadCrumbAdapter {
                            // Clicks on the last crumb are dropped. With 3 items, position 2 gives
                            // 3, which equals itemCount, so it is ignored, while positions 0 and 1
                            // reach the listener.
                            if (itemCount != getAdapterPosition() + 1) {
                                listener?.onItemClicked(this)
                            }
                        }
                }

            addView(recyclerView, params)
        }

        // Indexes follow ViewStyleable.breadCrumbAttrs: 0 is the text color, 1 the separator and 2
        // the highlight color. A missing separator falls back to "/".
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                ViewStyleable.breadCrumbAttrs,
                defStyle,
                0
            )
            val separator =
                typedArray.getString(1)
            val textColor =
                typedArray.getInt(
                    0,
                    R.color.colorPrimary
                )
            val highlightColor =
                typedArray.getString(2)
            typedArray.recycle()
            if (this.recyclerView?.adapter is BreadCrumbAdapter) {
                (recyclerView?.adapter as BreadCrumbAdapter).let { adapter ->
                    adapter.separator = separator ?: "/"
                    adapter.notifyDataSetChanged()
                    adapter.highlightColor = highlightColor
                    adapter.notifyDataSetChanged()
                    adapter.textColor = textColor
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    fun setBreadCrumbList(list: List<BreadCrumbItem>) {
        recyclerView?.run {
            if (adapter is BreadCrumbAdapter) {
                if (this.adapter is BreadCrumbAdapter) {
                    val adapter = this.adapter as BreadCrumbAdapter
                    adapter.setItems(list)
                    if ((this.adapter as BreadCrumbAdapter).itemCount > 1) {
                        // The scroll is posted on this view to run 500 ms later instead of at
                        // once. It is skipped for a single item, which already sits at the start.
                        this@BreadCrumbView.postDelayed({
                            scrollToLast()
                        }, 500)
                    }
                }
            }
        }
    }

    fun setListener(listener: BreadCrumbListener) {
        recyclerView?.run {
            if (adapter is BreadCrumbAdapter) {
                this@BreadCrumbView.listener = listener
            }
        }
    }
}
