package app.documents

import com.branelor.materials.documents.ui.models.DocumentFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import locales.GetDefaultLocaleUseCase
import usecases.SimpleUseCase

// The coroutine bodies DocumentsViewModel launches (decompiled lambdas: the last argument is the
// continuation slot, always null here).

/** The first load of the documents screen: the root listing, with the loading state shown. */
class InitialLoadTask(private val viewModel: DocumentsViewModel, @Suppress("UNUSED_PARAMETER") completion: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadDocuments(viewModel, forceRefresh = false, showLoading = true)
        viewModel.hasLoaded = true
    }
}

/** Reloads the root listing; [forceRefresh] drops the folders already loaded. */
class RefreshTask(
    private val viewModel: DocumentsViewModel,
    private val forceRefresh: Boolean,
    private val showLoading: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loadDocuments(viewModel, forceRefresh, showLoading)
    }
}

/** Opens the folder [folderId]: fetches its listing and puts it at the end of the trail. */
class OpenFolderTask(
    private val viewModel: DocumentsViewModel,
    private val folderId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(viewModel: DocumentsViewModel, folder: DocumentFolder, completion: Any?) :
        this(viewModel, folder.folderId, completion)

    override suspend fun invoke(scope: CoroutineScope) {
        loadFolder(viewModel, folderId)
    }
}

/**
 * Goes back to [folder], an earlier folder of the trail: the trail is cut after it and it is shown
 * again as loaded (the root listing keeps its -1 id).
 */
class OpenPreviousFolderTask(
    private val viewModel: DocumentsViewModel,
    private val folder: DocumentFolder,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val trail = viewModel.folderStack.value
        val index = trail.indexOfFirst { it.folderId == folder.folderId }
        viewModel.setSelectedFolderId(if (index == 0) -1L else folder.folderId)
        viewModel.folderStack.emit(if (index >= 0) trail.take(index + 1) else trail)
        viewModel.isBusy.emit(folder.documents.isEmpty())
        viewModel.selectedFolder.emit(folder)
    }
}

/**
 * The language the documents' dates are shown in: the device's. The user's own choice
 * ([getCurrentLocale]) is not kept by this app, so the default is emitted.
 */
class DocumentsFlowBlock(
    @Suppress("UNUSED_PARAMETER") viewModel: DocumentsViewModel,
    @Suppress("UNUSED_PARAMETER") getCurrentLocale: SimpleUseCase,
    private val getDefaultLocale: GetDefaultLocaleUseCase,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(getDefaultLocale().toLanguageTag())
    }
}

/**
 * The open folder's name, which titles the toolbar inside a folder: the last folder of the
 * [trail]. The toolbar is titled when the trail changes, before the open folder itself is set.
 */
class OpenFolderTitle(private val trail: StateFlow<List<DocumentFolder>>) {
    fun execute(): Title = Title(trail.value.lastOrNull()?.name.orEmpty())

    data class Title(val title: String)
}
