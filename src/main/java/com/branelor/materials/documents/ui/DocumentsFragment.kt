/*
 * Hosts the document browser: a list with pull-to-refresh, a breadcrumb, a toolbar with details
 * and search, and back handling. onViewCreated connects view-model flows and LiveData to collector
 * objects that update the binding. Most are bound to the view lifecycle, so they stop when the
 * view is destroyed. binding exists only between onCreateView and onDestroyView, where the
 * download receiver is also unregistered. adapter, documentOptions and pendingOpenId are fragment
 * fields and outlive any single view.
 */
package com.branelor.materials.documents.ui

import downloads.DownloadFileManager
import app.ui.forms.FormQuestionBinding
import app.ui.callbacks.BackPressCallback
import Ye.ViewBindingHelper
import android.app.SearchManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbView
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pm.observeWhenStarted
import t8.BreadCrumbTabListener
import app.ui.helpers.ThreadDetailsViewModel
import app.ui.helpers.bind
import app.documents.DocumentClickListener
import app.documents.DocumentSelectionCollector
import app.documents.DocumentStateObserver
import app.documents.DocumentsListCollector
import app.documents.DocumentsViewModel
import app.documents.EmptyStateCollector
import app.documents.EventsCollector
import app.documents.ListStateCollector
import app.documents.NavigationClickListener
import app.documents.PendingDocumentLoader
import app.documents.RefreshingCollector
import app.documents.ScreenStateBinder
import app.documents.SearchExpandListener
import app.documents.SearchQueryCollector
import app.documents.ToolbarTitleCollector
import app.documents.adapter.DocumentsAdapter
import app.util.collectFlow
import utils.isValidId

class DocumentsFragment : Hilt_DocumentsFragment() {

    lateinit var viewBindingHelper: ViewBindingHelper

    /**
     * Non-null only between onCreateView and onDestroyView; every !! in this class relies on that
     * window.
     */
    private var binding: FormQuestionBinding? = null

    /**
     * documentsViewModel belongs to this fragment, while listViewModel is shared with the activity
     * and its other fragments.
     */
    val documentsViewModel: DocumentsViewModel by viewModels()
    val listViewModel: ThreadDetailsViewModel by activityViewModels()

    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    lateinit var adapter: DocumentsAdapter
    private val menuClickListener = DocumentClickListener(this, 0)

    var searchMenuItem: MenuItem? = null
    /**
     * Read when the details menu item is tapped; it must be assigned by then, or the lateinit
     * access throws.
     */
    lateinit var documentOptions: DocumentOptions
    /**
     * Zero by default; onViewCreated starts PendingDocumentLoader only when isValidId() accepts
     * the value.
     */
    var pendingOpenId: Long = 0L
    /**
     * Created once per fragment and added again on each new view, tied to that view's lifecycle.
     */
    private val backPressedCallback = BackPressCallback(11, this)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FormQuestionBinding.inflateDocuments(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Unregisters the receiver from the activity and then clears it, so a later view teardown
        // does not unregister it a second time.
        downloadFileManager.let { manager ->
            val activity = requireActivity()
            manager.receiver?.let {
                activity.unregisterReceiver(it)
            }
            manager.receiver = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Events are collected only while the view is at least started.
        observeWhenStarted(documentsViewModel.events, viewLifecycleOwner, EventsCollector(this, null))
        val binding = binding!!

        // Created once per fragment instance and reused when the view is recreated from the back
        // stack.
        if (!::adapter.isInitialized) {
            adapter = DocumentsAdapter(documentsViewModel, DocumentClickListener(this, 1))
        }

        viewLifecycleOwner.lifecycleScope.launch(block = DocumentsListCollector(binding, this, null))

        (binding.indicatorView as SwipeRefreshLayout).run {
            setOnRefreshListener { documentsViewModel.refresh(true) }
        }

        (binding.contentView as RecyclerView).run {
            // Here adapter is the RecyclerView's own property. It is set only when the list does
            // not already hold a DocumentsAdapter.
            if (adapter !is DocumentsAdapter) {
                adapter = this@DocumentsFragment.adapter
            }
        }

        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, backPressedCallback
        )

        (binding.descriptionView as MaterialButton).setOnClickListener(NavigationClickListener(this, 0))

        (binding.radioView as BreadCrumbView).setListener(
            listener = BreadCrumbTabListener(15, this)
        )

        (binding.labelBinding as SectionMaterialToolbar).run {
            // The sheet is shown in parentFragmentManager, next to this fragment rather than as
            // its child. The sheet's fallback listener therefore finds this fragment by searching
            // that manager's fragments.
            menu.findItem(R.id.menu_view_details).run {
                setOnMenuItemClickListener {
                    val dialog =
                        DocumentsBottomSheetDialog.newInstance(documentOptions = documentOptions)
                    dialog.show(parentFragmentManager, "document_preview")
                    true
                }
            }
            // The toolbar's navigation button steps back in the folder path through the view model
            // instead of leaving the screen.
            setNavigationOnClickListener {
                documentsViewModel.navigateBack()
            }
        }
        if (pendingOpenId.isValidId()) {
            // Uses the fragment's lifecycleScope, not the view's, so the load can outlive a view
            // teardown until the fragment itself is destroyed.
            lifecycleScope.launch(block = PendingDocumentLoader(this, null))
        }

        // Started eagerly on the view's scope; the resulting state flow itself is not kept
        combine(
            documentsViewModel.titleFlow,
            documentsViewModel.tabs
        ) { subtitle, isRootFolder -> ToolbarTitleCollector(binding, this).emit(isRootFolder, subtitle); subtitle }
            .stateIn(viewLifecycleOwner.lifecycleScope, SharingStarted.Eagerly, "")

        // Selection changes are collected on the view's scope, like the other collectors below.
        viewLifecycleOwner.lifecycleScope.launch(block = DocumentSelectionCollector(this, null))

        // LiveData is observed with viewLifecycleOwner, so updates stop with the view.
        documentsViewModel.screenState
            .observe(viewLifecycleOwner, Observer(ScreenStateBinder(1, this, binding)))

        viewLifecycleOwner.lifecycleScope.launch(block = SearchQueryCollector(binding, this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = EmptyStateCollector(binding, this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = RefreshingCollector(binding, this, null))

        // uiState has two consumers: this one passes only its content to DocumentStateObserver,
        // and ListStateCollector below receives the same flow.
        observeWhenStarted(
            documentsViewModel.uiState,
            viewLifecycleOwner
        ) { DocumentStateObserver(binding, this).emit(it.content) }

        documentsViewModel.uiState
            .collectFlow(viewLifecycleOwner, block = ListStateCollector(binding, null))

        //Toolbar
        val toolbarMenu = (this.binding!!.labelBinding as SectionMaterialToolbar).menu
        // If the menu has no search item, none of the search setup runs and searchMenuItem stays
        // null.
        toolbarMenu?.findItem(R.id.menu_search)?.let { menuItem ->
            searchMenuItem = menuItem
            (menuItem.actionView as SearchView?)?.let { searchView ->
                searchView.queryHint = getString(R.string.hint_search_documents)
                // The query text field is stretched to the full height of the search view.
                searchView.findViewById<TextView>(R.id.search_src_text)?.layoutParams?.height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                val searchManager =
                    requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
                // Searchable configuration is looked up for the host activity's component.
                searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
                searchView.bind(lifecycle, DocumentClickListener(this, 2))
            }
            // The expand listener is attached even when the item has no SearchView as its action
            // view.
            searchMenuItem?.setOnActionExpandListener(SearchExpandListener(0, this))
        }
    }
}
