package classwork

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import refresh.ClassSessionRepository
import refresh.StreamType

/** The classwork list's state: the class session and the refresh events that reload the list. */
class ClassworkViewModel(val repository: ClassSessionRepository) : ViewModel() {
    val refreshEvents = MutableLiveData<StreamType>()
}
