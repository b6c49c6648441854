/*
 * Ignores the requested class and always returns a new AudioViewModel, cast unchecked to it.
 */
package chatui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the recorder sheet's [AudioViewModel]. */
class AudioViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AudioViewModel() as T
}
