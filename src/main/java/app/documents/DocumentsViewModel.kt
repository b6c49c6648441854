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
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import locales.GetDefaultLocaleUseCase
import mappers.DocumentsMapper
import schools.GetCurrentSchoolUseCase
import sections.GetCurrentSectionUseCase
import shared.Event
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
}
