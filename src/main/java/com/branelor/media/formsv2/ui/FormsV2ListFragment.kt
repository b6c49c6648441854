/*
 * Shows a searchable, pull-to-refresh list of forms whose rows come from an adapter fed by the
 * fragment-scoped ThreadSource view model. The adapter is built once in onCreate. onViewCreated
 * then attaches it to the RecyclerView and wires up search, back navigation, refresh and a
 * fragment result listener. Each flow is collected by a helper in its own coroutine or observer
 * tied to the view lifecycle, so the collections run side by side and stop with the view.
 */
package com.branelor.media.formsv2.ui

import Bb.FragmentBinding
import Il.s0_2
import P9.FormV2Holder
import P9.ThreadSource
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import app.sync.SyncHelper
import pm.collect
import app.ui.helpers.ThreadDetailsViewModel

@AndroidEntryPoint
class FormsV2ListFragment : Hilt_FormsV2ListFragment() {
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()
    private val formsViewModel: ThreadSource by viewModels()
    private var binding: FragmentBinding? = null
    lateinit var searchView: SearchView
    lateinit var adapter: FormV2Holder
    lateinit var dispatcher: s0_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than per view, so the same adapter outlives view recreation;
        // onViewCreated relies on this lateinit being set first.
        adapter = FormV2Holder(formsViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentBinding.inflate(layoutInflater, container, false)
        .apply {
            // Kept so onViewCreated can reach the views; the block there only runs while this
            // field is non-null.
            binding = this
        }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            lateinit var searchItem: MenuItem
            searchItem = binding.formsToolbar.menu.findItem(R.id.menu_search)
            // The cast throws if the menu item's action view is not a SearchView.
            searchView = (searchItem.actionView as SearchView)
            val manager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
            // Search configuration is looked up by the host activity's component name, not by this
            // fragment.
            searchView.setSearchableInfo(manager.getSearchableInfo(requireActivity().componentName))
            searchView.setOnQueryTextListener(SyncHelper(this, binding))
            binding.rvFormsList.adapter = adapter
            binding.formsToolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            // Separate launches let each collection suspend independently instead of waiting for
            // the previous one to finish.
            viewLifecycleOwner.lifecycleScope.launch {
                collectFormEntries(binding, this@FormsV2ListFragment)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                collectSearchQuery(this@FormsV2ListFragment)
            }
            viewLifecycleOwner.lifecycleScope.launch {
                collectFormsRefresh(binding, this@FormsV2ListFragment)
            }
            binding.srlPaginationFragment.apply {
                setOnRefreshListener {
                    // The spinner is cleared at once, and reloading is left to the adapter's
                    // refresh.
                    isRefreshing = false
                    adapter.refresh()
                }
            }
            // Results posted under the "formResult" key are handed to onFormResult along with the
            // current binding.
            setFragmentResultListener("formResult") { _, bundle ->
                onFormResult(binding, bundle)
            }
            formsViewModel.pages.collect(viewLifecycleOwner) {
                collectFormsResults(this@FormsV2ListFragment)
            }
            // Scoped to the view, so this stops when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                collectFormsList(binding, this@FormsV2ListFragment)
            }
        }
    }
}
