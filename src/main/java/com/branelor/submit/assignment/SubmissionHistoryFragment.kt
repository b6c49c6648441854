/*
 * Lists submission history from a fragment-scoped view model. onViewCreated creates the adapter
 * and starts loading in the view's lifecycle scope. Each UI-state event then hands its list to the
 * adapter. A toolbar back tap is posted as a navigation event through the view model, then comes
 * back through the same event stream and navigates up.
 */
package com.branelor.submit.assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import flows.collector
import kotlinx.coroutines.launch
import layoutbinding.SubmissionHistoryBinding
import submission.SubmissionHistoryAdapter
import submission.SubmissionHistoryViewModel

@AndroidEntryPoint
class SubmissionHistoryFragment : Hilt_SubmissionHistoryFragment() {
    val viewModel: SubmissionHistoryViewModel by viewModels()
    
    private var binding: SubmissionHistoryBinding? = null
    /**
     * Set in onViewCreated before the collector that calls submitList on it is registered; reading
     * it earlier would throw.
     */
    private lateinit var adapter: SubmissionHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SubmissionHistoryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built each time the view is created, so it never outlives its
        // RecyclerView.
        adapter = SubmissionHistoryAdapter(viewModel)
        binding!!.root.announceForAccessibility(getString(R.string.title_submission_history_screen))
        binding!!.toolbar.setNavigationOnClickListener {
            viewModel.emailEvent.setEvent(EmailUiEvent.NavigationEvent(SubmissionHistoryNavigationDestination.BackEvent))
        }
        binding!!.recyclerView.adapter = adapter
        // The view's lifecycleScope cancels this load if the view is destroyed first; the load is
        // also restarted each time the view is recreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadSubmissions()
        }
        viewModel.events.collector(viewLifecycleOwner) {
            when (it) {
                is Event.UpdateUiStateEvent -> {
                    // The adapter receives the full list from each state update, not single
                    // changes.
                    adapter.submitList(it.uiState.submissionHistory)
                }
                is Event.SetRefreshingEvent -> {
                }
                is EmailUiEvent.NavigationEvent -> {
                    when (it.navDestination) {
                        is SubmissionHistoryNavigationDestination.BackEvent -> navController.navigateUp()
                    }
                }
            }
        }
    }
}
