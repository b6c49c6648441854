/*
 * Shows a searchable timezone list backed by TimezoneViewModel and lets the user confirm or leave
 * the screen. onCreateView inflates the layout and builds a ScreenBinding only after finding each
 * required child view, and throws otherwise. onViewCreated then wires the list, toolbar, done
 * button and search field. Lists from readData go into the adapter and then scroll to the index
 * they carry, search queries go back to the view model, and any item on events closes the screen.
 */
package com.branelor.media.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding
import com.branelor.bereaind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import flows.FlowCollectHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.helpers.AvatarLoader
import app.settings.notifications.TimezoneListAdapter
import timezone.TimezoneListFragmentArgs
import timezone.TimezoneViewModel
import views.ViewFinder

@AndroidEntryPoint
class TimezoneListFragment : Hilt_TimezoneListFragment() {

    private val viewModel: TimezoneViewModel by viewModels()

    private val args: TimezoneListFragmentArgs by navArgs()

    /**
     * Set in onCreateView once every required child is found; being nullable, the wiring in
     * onViewCreated is skipped while it is null.
     */
    private var binding: ScreenBinding? = null

    /**
     * Created in onViewCreated, so nothing may read it before then.
     */
    private lateinit var adapter: TimezoneListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment framework adds the returned root to the
        // container itself.
        val view = layoutInflater.inflate(R.layout.timezone_list_fragment, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.appBarLayout
        if ((ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?) != null) {
            missingId = R.id.done_button
            val doneButton = ViewFinder.findChildViewById(R.id.done_button, view) as MaterialButton?
            if (doneButton != null) {
                missingId = R.id.rv_list
                val rvList = ViewFinder.findChildViewById(R.id.rv_list, view) as RecyclerView?
                if (rvList != null) {
                    missingId = R.id.til_search
                    val tilSearch = ViewFinder.findChildViewById(R.id.til_search, view) as SearchView?
                    if (tilSearch != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                        if (toolbar != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            binding = ScreenBinding(root, doneButton, rvList, tilSearch, toolbar, 8)
                            return root
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the check that failed: if rv_list is absent, it is
        // R.id.rv_list and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = TimezoneListAdapter(
            viewModel,
            viewLifecycleOwner
        )

        binding?.apply {
            (toolbar as MaterialToolbar).setNavigationOnClickListener { findNavController().popBackStack() }
            rvList.adapter = adapter
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest drops the handling of an older emission when a newer one arrives;
                // null emissions leave the current list as it is.
                viewModel.readData.collectLatest { timezoneData ->
                    if (timezoneData != null) {
                        adapter.submitList(timezoneData.data) {
                            // The scroll runs once the adapter has committed the list so the index
                            // refers to the new data.
                            rvList.scrollToPosition(timezoneData.indexToScrollTo)
                        }
                    }
                }
            }
            doneButton.setOnClickListener {
                viewModel.onDoneButtonClicked()
            }
            // Each query typed into the search field is passed to onSearchQueryChanged while the
            // fragment's lifecycle allows.
            AvatarLoader.observeQuery(tilSearch, lifecycle) { query ->
                viewModel.onSearchQueryChanged(query)
            }
        }
        // Every event, whatever its value, pops the back stack, so the view model ends this screen
        // by emitting one.
        FlowCollectHelper.collectWithLifecycle(viewModel.events, viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }
}
