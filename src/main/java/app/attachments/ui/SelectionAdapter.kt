/*
 * Shows a list of RadioOption items as checkable rows in one of two layouts, chosen once by the
 * viewType given to the constructor. Every row reports that same view type, and onCreateViewHolder
 * maps it to a holder. onBindViewHolder then sets the checked state and text, tints the row with
 * brandColor when it parses as a color, and attaches a SelectionClickListener. That listener gets
 * 0 for the option layout and 1 for the selection layout.
 */
package app.attachments.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import colors.isValidColor
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.MultipleOptionListItemBinding
import com.branelor.bereaind.databinding.MultipleSelectionItemBinding
import app.ui.callbacks.AttachmentsViewModel
import options.RadioOption

class SelectionAdapter(
    private val viewType: Int,
    val brandColor: String,
    viewModel: AttachmentsViewModel,
    val itemClick: (RadioOption) -> Unit
) : ListAdapter<RadioOption, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = DiffCallback<RadioOption>(2)
    }

    /**
     * Every position returns the constructor's viewType, so one adapter instance renders a single
     * layout; only 1 and 3 are accepted when holders are created.
     */
    override fun getItemViewType(position: Int): Int = viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MultipleOptionViewHolder -> {
                val fileInfo = getItem(position)
                with(holder.binding.root) {
                    // isChecked comes from the option's own checked flag, so the checked state on
                    // screen follows the submitted list on each bind.
                    isChecked = fileInfo.checked
                    text = fileInfo.text
                    // The isValidColor check guards Color.parseColor, which throws
                    // IllegalArgumentException for a string it cannot parse; without a valid color
                    // the row keeps its layout's default look.
                    if (brandColor.isValidColor()) {
                        // Both the checked and unchecked states map to the brand color, so the
                        // background tint does not change with selection.
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)
                        )

                        val colors = intArrayOf(
                            Color.parseColor(brandColor),
                            Color.parseColor(brandColor)
                        )
                        val colorList = ColorStateList(states, colors)
                        val colorStates = arrayOf(
                            intArrayOf(android.R.attr.state_checked)
                        )
                        // White is given only for the checked state, for the check mark drawn on
                        // top of the tinted box.
                        val checkedColor = intArrayOf(Color.WHITE)
                        val checkedColorList = ColorStateList(colorStates, checkedColor)

                        backgroundTintList = colorList
                        val unchecked = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_check_square)
                        val checked = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_check)
                        unchecked?.setTintList(colorList)
                        checked?.setTintList(checkedColorList)
                        // Layer 0 is the tinted box and layer 1 the check drawn above it;
                        // setLayerInset takes left, top, right and bottom in pixels, and the
                        // negative values extend each layer past the drawable's bounds.
                        val layerDrawable = LayerDrawable(arrayOf(unchecked, checked))
                        layerDrawable.setLayerInset(0, -50, -32, -200, -100)
                        layerDrawable.setLayerInset(1, -43, -22, -3, -18)
                        // The layered icon is placed on the end side, which follows layout
                        // direction.
                        this.setCompoundDrawablesRelative(null, null, layerDrawable, null)
                    }
                    // Mode 0 marks a tap from the option layout, whose root view is the checkable
                    // row.
                    this.setOnClickListener(
                        SelectionClickListener(
                            holder.adapter, fileInfo, 0
                        )
                    )
                }
            }
            is MultipleSelectionViewHolder -> {
                val fileInfo = getItem(position)
                // In this layout the checkable view is the singleElementBox child rather than the
                // root, and its tinting repeats the steps above unchanged.
                with(holder.binding.singleElementBox) {
                    isChecked = fileInfo.checked
                    text = fileInfo.text
                    if (brandColor.isValidColor()) {
                        val states = arrayOf(
                            intArrayOf(android.R.attr.state_checked),
                            intArrayOf(-android.R.attr.state_checked)
                        )

                        val colors = intArrayOf(
                            Color.parseColor(brandColor),
                            Color.parseColor(brandColor)
                        )
                        val colorList = ColorStateList(states, colors)
                        val colorStates = arrayOf(
                            intArrayOf(android.R.attr.state_checked)
                        )
                        val checkedColor = intArrayOf(Color.WHITE)
                        val checkedColorList = ColorStateList(colorStates, checkedColor)

                        backgroundTintList = colorList
                        val unchecked = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_check_square)
                        val checked = ContextCompat.getDrawable(holder.binding.root.context, R.drawable.ic_check)
                        unchecked?.setTintList(colorList)
                        checked?.setTintList(checkedColorList)
                        val layerDrawable = LayerDrawable(arrayOf(unchecked, checked))
                        layerDrawable.setLayerInset(0, -50, -32, -200, -100)
                        layerDrawable.setLayerInset(1, -43, -22, -3, -18)
                        this.setCompoundDrawablesRelative(null, null, layerDrawable, null)
                    }
                    // Mode 1 marks a tap from the selection layout.
                    this.setOnClickListener(
                        SelectionClickListener(
                            holder.adapter,
                            fileInfo,
                            1
                        )
                    )
                }
            }
        }
    }

    /**
     * Any view type other than 1 or 3 throws IllegalStateException, so a wrong constructor
     * viewType fails when the first row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> {
                val holder = MultipleOptionListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MultipleOptionViewHolder(
                    this, holder
                )
            }
            3 -> {
                val holder = MultipleSelectionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MultipleSelectionViewHolder(
                    this, holder
                )
            }
            else -> throw IllegalStateException("Illegal view type")
        }
}
