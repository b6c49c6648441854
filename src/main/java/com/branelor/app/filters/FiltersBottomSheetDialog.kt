package com.branelor.app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import filters.FilterItem

/**
 * A sheet listing the filters of its "filters" argument, the one of "selected_filter_id" checked
 * (-1: none), under the optional "title". Tapping a filter hands it to [onFilterSelected]; the
 * first row, "All", calls [onNoFilterSelected]. Either closes the sheet.
 */
class FiltersBottomSheetDialog : BottomSheetDialogFragment() {
    var onFilterSelected: ((FilterItem) -> Unit)? = null
    var onNoFilterSelected: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        @Suppress("UNCHECKED_CAST")
        val filters = args.getSerializable("filters") as Array<FilterItem>
        val selectedId = args.getLong("selected_filter_id", -1L)
        val rows = RadioGroup(requireContext())
        args.getString("title")?.let { title -> rows.addView(TextView(requireContext()).apply { text = title }) }
        for (item in listOf(FilterItem(getString(R.string.filters_none), -1L)) + filters) {
            rows.addView(RadioButton(requireContext()).apply {
                text = item.name
                isChecked = item.id == selectedId
                setOnClickListener {
                    if (item.id == -1L) onNoFilterSelected?.invoke() else onFilterSelected?.invoke(item)
                    dismiss()
                }
            })
        }
        return rows
    }
}
