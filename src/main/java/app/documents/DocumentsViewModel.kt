package app.documents

import analytics.Analytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import auth.GetAuthUserUseCase
import classes.ClassRepository
import combiners.TitleCombiner
import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import com.branelor.materials.documents.ui.models.DocumentFolder
import app.ui.helpers.BaseViewModel
import directory.GetDirectoryUseCase
import idflows.FolderIdFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locales.GetDefaultLocaleUseCase
import mappers.DocumentsMapper
import schools.GetCurrentSchoolUseCase
import sections.GetCurrentSectionUseCase
import core.Event
import shared.SharedPreferencesManager
import usecases.SimpleUseCase
import utils.hasNoPreviousFolder
import utils.isValidId
import wards.GetCurrentWardUseCase

class DocumentsViewModel(
	val classRepository: ClassRepository,
	val getDirectory: GetDirectoryUseCase,
	val searchDirectory: SimpleUseCase,
	val mapper: DocumentsMapper,
	val sharedPreferencesManager: SharedPreferencesManager,
	getCurrentWardUseCase: GetCurrentWardUseCase,
	val getCurrentSchoolUseCase: GetCurrentSchoolUseCase,
	val getCurrentSectionUseCase: GetCurrentSectionUseCase,
	getCurrentLocale: SimpleUseCase,
	getDefaultLocaleUseCase: GetDefaultLocaleUseCase,
	getAuthUser: GetAuthUserUseCase,
	val analytics: Analytics
) : BaseViewModel() {
	var hasLoaded = false

	val folderStack = MutableStateFlow<List<DocumentFolder>>(emptyList())
	val folderStackFlow = folderStack

	val isBusy = MutableStateFlow(false)
	val isBusyFlow = isBusy

	val selectedFolder = MutableStateFlow(DocumentFolder())
	/**
	 * Observers see an update only when the folder differs from the previous one.
	 */
	val folderLiveData: LiveData<DocumentFolder> = selectedFolder.asLiveData()
		.distinctUntilChanged()
	/**
	 * Starts at -1, the same value onFolderSelected treats as going back.
	 */
	val selectedFolderId = MutableStateFlow(-1L)
	val selectedFolderIdFlow = Ll.n_2.m(FolderIdFlow(selectedFolderId, 3))

	val titleFlow = combine(
		getAuthUser.observe(),
		getCurrentWardUseCase.observe(),
		classRepository.selectedClassFlow,
		TitleCombiner(4, 1, null)
	).stateIn(viewModelScope, Ll.q0_2.a, "")

	/**
	 * The screen starts in the loading state until the first load updates it.
	 */
	val uiState = MutableStateFlow(
		Event(ViewState(label = R.string.loading_progress), false)
	)
	val uiStateFlow = uiState

	val backPressEvent = MutableStateFlow(Event(false, false))
	val backPressEventFlow = backPressEvent

	val documentsFlow = flow(DocumentsFlowBlock(this, getCurrentLocale, getDefaultLocaleUseCase, null))

	init {
		viewModelScope.launch(block = InitialLoadTask(this, null))
	}

	/**
	 * Folders are deduplicated by folderId. A new folder is appended at the end, and if the id is
	 * already present the list comes back unchanged.
	 */
	fun addFolderIfMissing(list: List<DocumentFolder>, folder: DocumentFolder): List<DocumentFolder> =
		if (list.firstOrNull { it.folderId == folder.folderId } == null) list + folder else list

	fun refresh(forceRefresh: Boolean = false) {
		viewModelScope.launch(block = RefreshTask(this, forceRefresh, true, null))
	}

	/**
	 * An id of -1 never opens a folder. When it is not a valid id, it means going back one level.
	 */
	fun onFolderSelected(folderId: Long) {
		if (folderId.isValidId()) {
			if (folderId != -1L) viewModelScope.launch(block = OpenFolderTask(this, folderId, null))
		} else if (folderId == -1L) {
			goBack()
		}
	}

	fun goBack() {
		// With no earlier folder, a back-press event is raised so the screen itself can leave.
		// Otherwise the second-to-last stack entry is reopened.
		if (folderStack.value.hasNoPreviousFolder()) {
			backPressEvent.value = Event(true, false)
		} else {
			// getOrNull yields null when lastIndex - 1 is out of range, such as a one-entry stack.
			val folder = folderStack.value.getOrNull(folderStack.value.lastIndex - 1)
			if (folder != null) {
				viewModelScope.launch(block = OpenPreviousFolderTask(this, folder, null))
			}
		}
	}

	suspend fun setSelectedFolderId(folderId: Long) {
		// Emits only when the id actually changes.
		if (selectedFolderId.value != folderId) {
			selectedFolderId.emit(folderId)
		}
	}

	suspend fun updateUiState(
		isLoading: Boolean = true,
		showDefaultMessage: Boolean = false,
		label: Int = R.string.loading_progress
	) {
		uiState.emit(Event(ViewState(isLoading, label, showDefaultMessage), false))
	}

	// The members below are the ones the documents screen, its loaders and collectors call.

	/** The folder trail under the name the breadcrumb code uses. */
	val folders = folderStack

	/** Whether the open folder is the root listing (the toolbar then shows the section's title). */
	val tabs = folderStack.map { it.size <= 1 }

	/** The open folder, for the list (see ScreenStateBinder kind 1). */
	val screenState: LiveData<DocumentFolder> = folderLiveData

	/** Back presses the screen must carry out itself (leaving it), each handed out once. */
	val events = backPressEvent

	/** The search text; blank means no search. */
	val searchQuery = MutableStateFlow("")

	/** The title of the open folder (the toolbar's title inside a folder). */
	val currentSectionUseCase = OpenFolderTitle(folderStack)

	val currentSchoolUseCase get() = getCurrentSchoolUseCase

	/** Shows or hides the loading state; [label] 0 keeps the default loading text. */
	suspend fun showLoading(isEnable: Boolean = true, label: Int = 0) {
		updateUiState(isEnable, false, if (label == 0) R.string.loading_progress else label)
	}

	/**
	 * The trail after opening [folder]: cut back to it when it is already on the trail (going up),
	 * else with it added at the end.
	 */
	fun mergeFolder(list: List<DocumentFolder>, folder: DocumentFolder): List<DocumentFolder> {
		val index = list.indexOfFirst { it.folderId == folder.folderId }
		return if (index >= 0) list.take(index) + folder else addFolderIfMissing(list, folder)
	}

	/** Loads the root listing unless a folder trail is already loaded. */
	fun loadDocuments() {
		viewModelScope.launch { app.documents.loadDocuments(this@DocumentsViewModel, false, true) }
	}

	fun navigateBack() = goBack()

	/** Goes back to [folder], an earlier folder of the trail. */
	fun openPreviousFolder(folder: DocumentFolder) {
		viewModelScope.launch(block = OpenPreviousFolderTask(this, folder, null))
	}

	/** Runs a search of the open folder; a blank query ends a running search (the root listing comes back). */
	fun search(query: String) {
		val wasSearching = searchQuery.value.isNotBlank()
		searchQuery.value = query
		if (query.isBlank()) {
			// An empty box without a search running (the box just opened or closed) changes nothing.
			if (wasSearching) refresh(true)
		} else {
			viewModelScope.launch { DocumentFolderLoader(this@DocumentsViewModel, query).load() }
		}
	}

	/**
	 * The screen's back press: ends a search (the listing it replaced comes back); without one,
	 * goes back a folder, or at the root asks the screen to leave.
	 */
	fun clearSearch() {
		if (searchQuery.value.isNotBlank()) endSearch() else goBack()
	}

	/** Ends a search, if one runs: the listing it replaced comes back. */
	fun endSearch() {
		if (searchQuery.value.isNotBlank()) search("")
	}

	fun logSectionViewedEvent() {
		analytics.logEvent("documents_section_viewed")
	}

	fun logFileDownloadEvent(mimeType: String?) {
		analytics.logEvent("document_downloaded", mapOf("mime_type" to mimeType))
	}
}
