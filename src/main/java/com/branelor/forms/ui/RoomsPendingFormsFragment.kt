/*
 * Lists the pending forms from a ThreadHolder owned by the grandparent fragment, with search
 * filtering, pull-to-refresh and a loading pop-up. Query text and refresh requests feed the view
 * model. Each pendingForms emission is submitted to the adapter before the empty-message check,
 * and the isLoading flag shows or hides the activity-level pop-up while the view is started.
 */
package com.branelor.forms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.AppUtils
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.RoomsPendingFormsFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import app.dispatch.LifecycleScopeHelper
import forms.ui.FormsAdapter
import forms.ui.ThreadHolder
import app.ui.helpers.AvatarLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * [RoomsPendingFormsFragment] shows the pending forms under Rooms
 */
@AndroidEntryPoint
class RoomsPendingFormsFragment : Hilt_RoomsPendingFormsFragment() {
    var binding: RoomsPendingFormsFragmentBinding? = null
    /**
     * Shares the grandparent-scoped instance with RoomsCompleteFormsFragment when both sit under
     * the same grandparent.
     */
    val viewModel by viewModels<ThreadHolder>(
        ownerProducer = { requireParentFragment().requireParentFragment() },
        factoryProducer = { defaultViewModelProviderFactory }
    )

    lateinit var adapter: FormsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = FormsAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RoomsPendingFormsFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            // Replaces the adapter from onCreate, so the list is bound to a fresh adapter each
            // time the view is built.
            adapter = FormsAdapter(viewModel)
            rvPendingForms.adapter = adapter
            AvatarLoader.observeQuery(svPendingForms, lifecycle) {
                viewModel.queryByName(it)
            }
            swipeLayout.setOnRefreshListener {
                swipeLayout.visibility = View.VISIBLE
                viewModel.refreshData()
                // The refresh indicator is switched off at once, not when data arrives.
                swipeLayout.isRefreshing = false
            }
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.pendingForms.collectLatest {
                    adapter.submitList(it)
                    showEmptyMsg(svPendingForms, tvFormsEmptySearch, R.string.settings_pending_forms_empty_state)
                }
            }
        }

        // Registered outside the binding block, so it runs even when binding is null. A true value
        // shows the pop-up over the activity and a false value hides it.
        LifecycleScopeHelper.observeWhenStarted(
            viewModel.isLoading,
            viewLifecycleOwner
        ) {
            if (it.not()) {
                AppUtils.hideLoadingPopUp()
            } else {
                AppUtils.showLoadingPopUp(requireActivity())
            }
        }
    }
}
