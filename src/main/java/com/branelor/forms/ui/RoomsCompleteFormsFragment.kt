/*
 * Lists the completed forms from a ThreadHolder owned by the grandparent fragment, filtering it
 * from the search box and refreshing it on pull-down. Search text and refresh requests go to the
 * view model. Every list it emits on completedForms is pushed to the adapter, then the
 * empty-message check runs.
 */
package com.branelor.forms.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.RoomsCompleteFormsFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import forms.ui.FormsAdapter
import forms.ui.ThreadHolder
import app.ui.helpers.AvatarLoader
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RoomsCompleteFormsFragment : Hilt_RoomsCompleteFormsFragment() {
    var binding: RoomsCompleteFormsFragmentBinding? = null
    /**
     * Owned by the grandparent fragment, so sibling tabs nested the same way share one instance.
     * requireParentFragment throws if this fragment is not nested two levels deep.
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
        binding = RoomsCompleteFormsFragmentBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            rvCompleteForms.adapter = adapter
            AvatarLoader.observeQuery(svCompleteForms, lifecycle) {
                viewModel.queryByName(it)
            }
            swipeLayout.setOnRefreshListener {
                swipeLayout.visibility = View.VISIBLE
                viewModel.refreshData()
                // Cleared right after the refresh is requested, so the spinner does not wait for
                // new data.
                swipeLayout.isRefreshing = false
            }
            // Runs in the view's scope, so collection stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.completedForms.collectLatest {
                    adapter.submitList(it)
                    showEmptyMsg(svCompleteForms, tvFormsEmptySearch, R.string.settings_pending_forms_empty_state)
                }
            }
        }
    }
}
