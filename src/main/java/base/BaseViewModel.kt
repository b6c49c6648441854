package base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A view model whose screen state [uiState] starts as [createInitialState]. */
abstract class BaseViewModel<S> : ViewModel() {
    abstract fun createInitialState(): S

    // Lazy, because createInitialState may read fields of the subclass that its constructor sets.
    protected val mutableUiState: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }

    val uiState: StateFlow<S> get() = mutableUiState
}
