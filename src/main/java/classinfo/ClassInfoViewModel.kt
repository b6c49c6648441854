package classinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import staff.Teacher

/**
 * Loads the info of the class named by the navigation argument "classId" once, when created.
 * Without a class id nothing is loaded. A failed load ends the loading state and sets [error],
 * which the screen hands to the activity's shared view model for its error panel.
 */
class ClassInfoViewModel(
    private val api: ClassInfoApi,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val teachersState = MutableStateFlow<List<Teacher>>(emptyList())
    val teachers: StateFlow<List<Teacher>> = teachersState

    private val teacherCountData = MutableLiveData<Int>()
    val teacherCount: LiveData<Int> = teacherCountData

    private val loadingData = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = loadingData

    private val translateEnabledData = MutableLiveData(false)
    val translateEnabled: LiveData<Boolean> = translateEnabledData

    private val classDataData = MutableLiveData<String>()
    val classData: LiveData<String> = classDataData

    private val errorData = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = errorData

    init {
        savedStateHandle.get<String>("classId")?.let { load(it) }
    }

    private fun load(classId: String) {
        viewModelScope.launch {
            loadingData.value = true
            try {
                val info = api.getClassInfo(classId)
                teachersState.value = info.teachers
                teacherCountData.value = info.teachers.size
                translateEnabledData.value = info.translated
                classDataData.value = info.description
            } catch (e: Exception) {
                errorData.value = e
            } finally {
                loadingData.value = false
            }
        }
    }
}
