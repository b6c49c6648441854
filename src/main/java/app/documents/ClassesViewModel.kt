/*
 * View model that exposes the repository's classes unchanged and a loading state held in a
 * MutableStateFlow, observed as LiveData; fetchClasses replaces that state from outside the
 * instance.
 */
package app.documents

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import classes.ClassesRepository
import app.ui.helpers.SessionWrapper
import app.ui.helpers.BaseViewModel
import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class ClassesViewModel @Inject constructor(
    classesRepository: ClassesRepository
) : BaseViewModel() {

    /**
     * Read only when uiState is built, so assigning it later does not change the emitted state.
     */
    var isLoadingRequested: Boolean = false

    private val uiState = MutableStateFlow(
        SessionWrapper(
            ViewState(
                label = R.string.loading_progress
            ),
            isLoadingRequested
        )
    )

    val state = uiState.asLiveData()

    val classes = classesRepository.classes

    companion object {
        /**
         * Emits asynchronously in viewModelScope, so the launch is cancelled if the view model is
         * cleared first; the wrapper's second value is always false.
         */
        fun fetchClasses(viewModel: ClassesViewModel, message: Int, forceRefresh: Boolean = true) {
            viewModel.viewModelScope.launch {
                viewModel.uiState.emit(
                    SessionWrapper(ViewState(forceRefresh, message, false), false)
                )
            }
        }
    }
}
