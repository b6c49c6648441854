/*
 * Runs a checklist in a bottom sheet whose state lives in AbstractSelectionViewModel, shared with
 * the parent fragment or, when there is none, the activity. onCreate seeds that view model from
 * the arguments, and onViewCreated redraws from its streams: filtered items fill the list, the
 * selected items enable Clear all, and dialog events open the save confirmation. Accept hands the
 * starting and current selections to itemCallback and locks the button. The caller ends the save
 * by dismissing the sheet or calling updateAcceptButton. The companion also opens the separate
 * one-filter sheet.
 */
package com.branelor.selectionbottomdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.core.ui.models.IdName
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import common.showMessage
import filters.FilterItem
import lifecycles.collectWithLifecycle
import kotlinx.coroutines.launch
import selectionbinding.DialogFooterBinding
import app.ui.forms.MultipleSelectionBinding
import selectiondialog.AbstractSelectionViewModel
import selectiondialog.NoNotificationsWarningEmitter
import selectiondialog.SaveConfirmationDialogLauncher
import selectiondialog.SelectionListAdapter
import uitext.resourceText
import views.ViewFinder

class SelectionBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: MultipleSelectionBinding

    /**
     * Owned by the parent fragment when there is one, else by the activity, so the sheet shares
     * its selection state with that owner.
     */
    val selectionViewModel by viewModels<AbstractSelectionViewModel>(
        ownerProducer = { parentFragment ?: requireActivity() }
    )

    lateinit var adapter: SelectionListAdapter

    var footerBinding: DialogFooterBinding? = null
    /**
     * Called with each value of selectedItemIdsEvent while the view is alive.
     */
    var primaryListener: ((Any) -> Unit)? = null
    var secondaryListener: ((Any) -> Unit)? = null
    var itemListener: (() -> Unit)? = null
    /**
     * The selection the sheet opened with; it is passed unchanged as the first list to
     * itemCallback.
     */
    lateinit var initSelectedItems: Array<IdName>
    /** The save: called with the entries checked when the sheet opened and those checked now. */
    var itemCallback: (List<IdName>, List<IdName>) -> Unit = { _, _ -> }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys missing from the arguments read as false; showDialog sets only is_saving_active, so
        // the other three flags are false for its sheets.
        val isSingleSelection = requireArguments().getBoolean("single_selection")
        selectionViewModel.isSingleSelection = isSingleSelection
        initSelectedItems =
            requireArguments().getSerializable("selected_items") as Array<IdName>
        // Runs on every onCreate, so a recreated sheet starts again from the arguments' selection
        // and replaces any changes in the shared view model.
        selectionViewModel.selectedItemsState.value = initSelectedItems.toMutableList()
        selectionViewModel.isMinOneSelected =
            requireArguments().getBoolean("min_one_selected")
        selectionViewModel.isSearchActive =
            requireArguments().getBoolean("is_search_active")
        selectionViewModel.isSavingActive =
            requireArguments().getBoolean("is_saving_active")
        adapter = SelectionListAdapter(selectionViewModel)
        // The full list is shown until filteredItems first emits in onViewCreated and replaces it.
        adapter.submitList(
            (requireArguments().getSerializable("items") as Array<IdName>).toList()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.selection_dialog, container, false)
        // Binds the inflated layout; fails with the id of the first missing view
        var id = R.id.clear_all_btn
        run {
            val clearAllBtn = ViewFinder.findChildViewById(id, view) as MaterialButton? ?: return@run
            id = R.id.etSearch
            val etSearch = ViewFinder.findChildViewById(id, view) as TextInputEditText? ?: return@run
            id = R.id.header_layout
            // Checked only for presence; it is not kept in the binding.
            ViewFinder.findChildViewById(id, view) as ConstraintLayout? ?: return@run
            id = R.id.rv_list
            val rvList = ViewFinder.findChildViewById(id, view) as RecyclerView? ?: return@run
            // The root is cast between lookups, so a root other than NestedScrollView fails here
            // with a ClassCastException instead of the missing-view message.
            val root = view as NestedScrollView
            id = R.id.tilSearch
            val tilSearch = ViewFinder.findChildViewById(id, view) as TextInputLayout? ?: return@run
            id = R.id.tv_no_results
            val tvNoResults = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            id = R.id.tv_title
            val tvTitle = ViewFinder.findChildViewById(id, view) as TextView? ?: return@run
            binding = MultipleSelectionBinding(root, clearAllBtn, etSearch, rvList, tilSearch, tvNoResults, tvTitle)
            // A missing title argument reads as null and leaves the title empty.
            tvTitle.text = requireArguments().getString("title")
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            rvList.adapter = adapter

            clearAllBtn.setOnClickListener {
                // Example: with two entries checked, this sets an empty list, and the collector
                // below then disables the button.
                selectionViewModel.selectedItemsState.value = ArrayList()
            }
        }

        selectionViewModel.filteredItems.collectWithLifecycle(viewLifecycleOwner) { items ->
            adapter.submitList(items)
            // The empty-results text shows only when the filtered list has no items.
            binding.tvNoResults.isVisible = items.isEmpty()
        }

        selectionViewModel.selectedItemIdsEvent.observe(viewLifecycleOwner) { selected ->
            primaryListener?.invoke(selected)
        }

        // Launched in the view's scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            selectionViewModel.selectedItemsState.collect {
                binding.clearAllBtn.isEnabled = it.isNotEmpty()
            }
        }

        // A save with nothing chosen asks first; its confirmation goes on with the save.
        selectionViewModel.dialogEvents.collectWithLifecycle(viewLifecycleOwner) { SaveConfirmationDialogLauncher(this).launch(it) }

        // Accept starts the save; the save's outcome ends it (dismiss, or updateAcceptButton).
        footerBinding = DialogFooterBinding.bind(view).apply {
            acceptButton.setOnClickListener {
                // With saving on, an empty selection emits the warning instead of saving;
                // itemCallback is not called and the button stays enabled.
                if (selectionViewModel.isSavingActive && selectionViewModel.selectedItemsState.value.isEmpty()) {
                    viewLifecycleOwner.lifecycleScope.launch { NoNotificationsWarningEmitter(selectionViewModel).emit() }
                    return@setOnClickListener
                }
                // isSaving and the disabled button stay until updateAcceptButton resets them,
                // which blocks a second save while one is running.
                selectionViewModel.isSaving = true
                acceptButton.isClickable = false
                acceptButton.isEnabled = false
                // Example: opened with [a] and now holding [a, b], the callback gets ([a], [a,
                // b]).
                itemCallback(initSelectedItems.toList(), selectionViewModel.selectedItemsState.value)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        dialog.setOnShowListener {
            // Expanded on show, so the sheet opens at full height instead of its collapsed peek
            // height.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * text replaces the button label and the icon is removed; a non-null integer is turned into
     * text by resourceText and shown as a message on the sheet's root. If the footer is not bound
     * yet, only isSaving changes.
     */
    fun updateAcceptButton(text: String, integer: Int?) {
        selectionViewModel.isSaving = false
        footerBinding?.run {
            acceptButton.run {
                isClickable = true
                isEnabled = true
                icon = null
                this.text = text
            }

            if (integer != null) {
                showMessage(binding.root, resourceText(integer), true)
            }
        }
    }

    companion object {
        /**
         * Opens the one-filter sheet ([FiltersBottomSheetDialog]) titled [title] (null: none) over [filters],
         * [selectedId] checked (-1: none): a filter tapped goes to [onFilterSelected], "All" to
         * [onNoFilterSelected].
         */
        fun show(
            manager: FragmentManager,
            title: String?,
            filters: Array<FilterItem>,
            selectedId: Long,
            onFilterSelected: (FilterItem) -> Unit,
            onNoFilterSelected: () -> Unit,
        ) = FiltersBottomSheetDialog().apply {
            // The callbacks are set as fields, not put in the bundle.
            this.onFilterSelected = onFilterSelected
            this.onNoFilterSelected = onNoFilterSelected
            arguments = bundleOf("title" to title, "filters" to filters, "selected_filter_id" to selectedId)
            show(manager, "FiltersBottomSheetDialog")
        }

        /**
         * Opens a multiple-choice sheet over [items] with [selected] checked; accept saves through
         * the returned sheet's [itemCallback].
         */
        fun showDialog(
            manager: FragmentManager,
            title: String,
            items: Array<out IdName>,
            selected: Array<out IdName>,
        ): SelectionBottomSheetDialog = SelectionBottomSheetDialog().apply {
            // onCreate reads the items and the selection back through getSerializable;
            // itemCallback keeps its no-op default until the caller sets it on the returned sheet.
            arguments = bundleOf(
                "title" to title,
                "items" to items,
                "selected_items" to selected,
                "is_saving_active" to true,
            )
            // show() commits without waiting, so the caller can still set itemCallback on the
            // returned sheet before its view exists.
            show(manager, "SelectionBottomSheetDialog")
        }
    }
}
