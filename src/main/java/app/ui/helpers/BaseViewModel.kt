package app.ui.helpers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** The common base of the app's screen view models (documents, settings, assignment submission). */
abstract class BaseViewModel : ViewModel() {
    private val actions = Channel<Any>(Channel.BUFFERED)

    /**
     * One-shot actions for the screen, each handed out once: a [NavDirections] to follow or a
     * [UiMessage] to show (see [perform]).
     */
    val uiFlow: Flow<Any> = actions.receiveAsFlow()

    fun send(action: Any) {
        viewModelScope.launch { actions.send(action) }
    }

    fun showSuccess(message: Int) = send(UiMessage(message, isError = false))

    fun fail(message: Int) = send(UiMessage(message, isError = true))
}

/** A message for the screen to show: the string resource [text], as an error or not. */
data class UiMessage(val text: Int, val isError: Boolean)

/** Carries out one action of a view model's uiFlow on this screen. */
fun Fragment.perform(action: Any) {
    when (action) {
        is NavDirections -> findNavController().navigate(action)
        is UiMessage -> view?.let { AvatarLoader.showMessage(action.text, it) }
    }
}
