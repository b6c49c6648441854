/*
 * Hosts the Rooms forms screen: a pager of form tabs, a back toolbar, and a switch between the
 * list and an empty state. On view creation it announces the section title, logs the view event,
 * passes the classId argument to the ThreadHolder and calls onVisible. It then reacts to three
 * flows: form batches rebuild the tabs, navigation events drive the nav controller, and pending
 * forms choose which container shows and reset the pager to the first tab.
 */
package com.branelor.forms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.RoomsFormsFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import flows.FlowLifecycleHelper
import forms.ui.FormsAdapter
import forms.ui.ThreadHolder
import app.ui.helpers.ThreadDetailsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RoomsFormsFragment : Hilt_RoomsFormsFragment() {
    var binding: RoomsFormsFragmentBinding? = null
    /**
     * Scoped to the parent fragment. The tab fragments look theirs up from their grandparent, so
     * they reach this instance when nested directly under this fragment.
     */
    private val formsViewModel by viewModels<ThreadHolder>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )
    val sharedViewModel by activityViewModels<ThreadDetailsViewModel>()
    val viewModel: ThreadHolder get() = formsViewModel

    lateinit var adapter: FormsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = FormsAdapter(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RoomsFormsFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Accessibility Announcement
            val announcement = getString(R.string.rooms_forms_section_title)
            root.announceForAccessibility(announcement)

            // Replaces the adapter built in onCreate each time the view is created; this new one
            // goes to the tab setup below.
            adapter = FormsAdapter(viewModel)

            viewModel.logFormsSectionViewedEvent()
            // A missing classId becomes an empty string, and it is set before onVisible runs.
            viewModel.classId = requireArguments().getString("classId").orEmpty()
            viewModel.onVisible()

            FlowLifecycleHelper.collectWithLifecycle(viewModel.formsInBatches, viewLifecycleOwner) { batches ->
                FormsTabLayout.setupAdapterAndMediator(
                    this@RoomsFormsFragment, batches, adapter, this@apply
                )
            }

            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }

            // A tapped pending form's details (the tabs' rows ask the shared view model).
            viewLifecycleOwner.lifecycleScope.launch {
                // Uses collect rather than collectLatest, so every destination is navigated to in
                // the order it arrives.
                viewModel.navigation.collect { findNavController().navigate(it) }
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Each emission, even an unchanged list, resets the tab to 0 and scrolls there.
                // For an empty list, the list container hides and the empty state shows.
                viewModel.pendingForms.collectLatest {
                    clFormsList.isVisible = it.isNotEmpty()
                    clEmptyForms.isVisible = it.isEmpty()
                    viewModel.currentTabPosition.value = 0
                    vpRoomsPager.setCurrentItem(
                        viewModel.currentTabPosition.value,
                        true
                    )
                }
            }
        }
    }
}
