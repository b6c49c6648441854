package app.documents

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import actions.DocumentPreviewAction
import actions.DownloadDocumentAction
import actions.OpenDocumentAction
import actions.ShowDocumentDetailsAction
import app.ui.forms.FormQuestionBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbItem
import com.branelor.core.ui.customviews.breadcrumb.BreadCrumbView
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFile
import com.branelor.materials.documents.ui.models.DocumentOptions
import core.Event
import documentactions.OpenFolderAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

// The documents screen's parts that its fragment names (decompiled lambdas: the trailing null is
// the continuation slot). The screen's layout is documents_fragment, bound as FormQuestionBinding:
// the views below under their layout names.

val FormQuestionBinding.toolbar: SectionMaterialToolbar get() = labelBinding as SectionMaterialToolbar
val FormQuestionBinding.tabFolderStack: BreadCrumbView get() = radioView as BreadCrumbView
val FormQuestionBinding.fabDocumentsBack: View get() = descriptionView

/** The options sheet of [file] was asked for (its row's action button). */
data class FileOptionsRequest(val file: DocumentFile)

/** A file row as the sheets and the preview take it. */
fun DocumentFile.toOptions() = DocumentOptions(
    name = name,
    size = fileSize,
    mimeType = mimeType ?: fileExtension,
    url = url,
    webUrl = webUrl,
    downloadUrl = downloadUrl,
    id = id,
)

/**
 * What the documents screen does with a tap or a query; [kind] says where it comes from (0 the
 * options sheet, 1 the list, 2 the search box), and each value is handled by its type.
 */
class DocumentClickListener(private val fragment: DocumentsFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = fragment.documentsViewModel
        when (value) {
            is String -> viewModel.search(value)
            is OpenFolderAction -> viewModel.onFolderSelected(value.folder.folderId)
            is DocumentFile -> openPreview(value.toOptions())
            is FileOptionsRequest -> showOptions(value.file.toOptions())
            is DocumentPreviewAction -> handle(value)
            else -> throw IllegalArgumentException("Documents click of kind $kind with $value")
        }
    }

    private fun handle(action: DocumentPreviewAction) {
        fragment.selectedDocument = action.documentOptions
        when (action) {
            is OpenDocumentAction -> openPreview(action.document)
            is ShowDocumentDetailsAction ->
                fragment.findNavController().navigate(ActionDocumentsToDocumentDetails(action.document.id.toString()))
            is DownloadDocumentAction -> {
                val context = fragment.requireContext()
                fragment.downloadFileManager.registerDownloadReceiver(context) { status ->
                    fragment.lifecycleScopeLaunch { DocumentDownloadJob(status, fragment).execute() }
                }
                fragment.downloadFileManager.downloadFile(
                    context,
                    app.util.AppUtils.sanitizeFileName(action.document.name),
                    action.document.downloadUrl
                )
                fragment.lifecycleScopeLaunch { DocumentDownloadPromptJob(fragment).execute() }
            }
        }
    }

    private fun openPreview(document: DocumentOptions) {
        fragment.selectedDocument = document
        fragment.findNavController().navigate(DocumentsToPreviewDirections(document))
    }

    private fun showOptions(document: DocumentOptions) {
        fragment.selectedDocument = document
        DocumentsBottomSheetDialog.newInstance(document, DocumentClickListener(fragment, 0))
            .show(fragment.childFragmentManager, "document_options")
    }
}

/** Runs [block] in the screen's scope (a download's end may come after its view is gone). */
private fun DocumentsFragment.lifecycleScopeLaunch(block: suspend () -> Unit) {
    lifecycleScope.launch { block() }
}

/** Leaves the screen when the view model asks for it (a back press at the root folder). */
class EventsCollector(private val fragment: DocumentsFragment, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (Event<Boolean>) -> Unit {
    override suspend fun invoke(event: Event<Boolean>) {
        if (event.getContentIfNotHandled() == true) fragment.findNavController().navigateUp()
    }
}

/** Keeps the breadcrumb in step with the folder trail, shown only below the root. */
class DocumentsListCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.folderStack.collect { trail ->
            binding.tabFolderStack.setBreadCrumbList(
                trail.map { BreadCrumbItem(it.folderId.toString(), it.name.ifEmpty { fragment.getString(R.string.materials) }) }
            )
            BreadcrumbVisibilityCollector(binding, fragment).emit(trail.size > 1)
        }
    }
}

/** The back button over the list: one folder up. */
class NavigationClickListener(private val fragment: DocumentsFragment, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.documentsViewModel.goBack()
    }
}

/** Opens the folder the screen was left in, once its view is made again. */
class PendingDocumentLoader(private val fragment: DocumentsFragment, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.onFolderSelected(fragment.pendingOpenId)
    }
}

/** Makes the open folder the document the toolbar's details item shows. */
class DocumentSelectionCollector(private val fragment: DocumentsFragment, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.selectedFolder.collect { folder ->
            fragment.documentOptions = DocumentOptions(name = folder.name, isFolder = true, webUrl = folder.webUrl, id = folder.folderId)
        }
    }
}

/** Shows the running search's text in the toolbar's search box. */
class SearchQueryCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.searchQuery.collect { query ->
            val searchView = binding.toolbar.menu.findItem(R.id.menu_search)?.actionView
                as androidx.appcompat.widget.SearchView? ?: return@collect
            if (searchView.query.toString() != query) searchView.setQuery(query, false)
        }
    }
}

/** While nothing can be listed (busy), the empty picture and message take the list's place. */
class EmptyStateCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.isBusy.collect { busy ->
            binding.titleView.visibility = if (busy) View.VISIBLE else View.GONE
            binding.dividerView.visibility = if (busy) View.VISIBLE else View.GONE
            (binding.contentView as RecyclerView).visibility = if (busy) View.GONE else View.VISIBLE
        }
    }
}

/** Ends the pull-to-refresh spinner once a load is over. */
class RefreshingCollector(
    private val binding: FormQuestionBinding,
    private val fragment: DocumentsFragment,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.documentsViewModel.uiState.collect { state ->
            if (!state.content.isLoading) (binding.indicatorView as SwipeRefreshLayout).isRefreshing = false
        }
    }
}

/** Shows the loading spinner (pb_documents_loading) over the list while a listing loads. */
class ListStateCollector(private val binding: FormQuestionBinding, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (Event<ViewState>) -> Unit {
    override suspend fun invoke(state: Event<ViewState>) {
        binding.counterView.visibility = if (state.content.isLoading) View.VISIBLE else View.GONE
    }
}

/** Closing the search box ends the search. */
class SearchExpandListener(@Suppress("UNUSED_PARAMETER") kind: Int, private val fragment: DocumentsFragment) :
    MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean = true

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.documentsViewModel.endSearch()
        return true
    }
}

/** The subtitle at the root folder: asks whether to leave the materials section. */
fun DocumentsFragment.showLeaveDocumentSectionDialog() {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.materials)
        .setMessage(R.string.leave_documents_section)
        .setPositiveButton(android.R.string.ok) { _, _ -> findNavController().navigateUp() }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}

/** The subtitle inside a folder: goes back to the root listing of the school's materials. */
fun DocumentsFragment.showSchoolDialog() {
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.materials)
        .setMessage(R.string.back_to_school_documents)
        .setPositiveButton(android.R.string.ok) { _, _ -> documentsViewModel.refresh(true) }
        .setNegativeButton(android.R.string.cancel, null)
        .show()
}
