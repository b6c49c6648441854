package com.branelor.media.athletics.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.callbacks.DispatchThunk
import app.ui.callbacks.UiActionLambda
import app.ui.helpers.ThreadDetailsViewModel
import com.branelor.bereaind.R
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import com.google.android.material.appbar.MaterialToolbar
import filters.FilterItem
import kotlinx.coroutines.launch

/**
 * The athletics tab of the home menu. Its schools and their filter live in [viewModel]; a tap on
 * the toolbar scrolls the shared list back to the top through [sharedViewModel], as on the other
 * home tabs.
 */
class AthleticsFragment : Hilt_AthleticsFragment() {
    val viewModel: AthleticsViewModel by viewModels()
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.athletics_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        val scroll = view.findViewById<ScrollView>(R.id.sv_athletics)
        toolbar.setOnClickListener { DispatchThunk(4, this).invoke() }
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        // The schools sheet: the schools checked on save are the ones the list keeps (UiActionLambda 4).
        toolbar.setOnMenuItemClickListener {
            val all = viewModel.schools.value.orEmpty().map { FilterItem(it.name, it.id) }
            val shown = viewModel.filteredSchools.value.orEmpty().map { FilterItem(it.name, it.id) }
            val sheet = SelectionBottomSheetDialog.showDialog(parentFragmentManager, getString(R.string.athletics_filter), all.toTypedArray(), shown.toTypedArray())
            sheet.itemCallback = { _, selected -> UiActionLambda(4, this)(selected); sheet.dismiss() }
            true
        }
        viewModel.filteredSchools.observe(viewLifecycleOwner) { schools ->
            view.findViewById<TextView>(R.id.tv_athletics_schools).text = schools.joinToString("\n") { it.name }
        }
        viewLifecycleOwner.lifecycleScope.launch { sharedViewModel.scrollTargets.collect { scroll.smoothScrollTo(0, 0) } }
    }
}
