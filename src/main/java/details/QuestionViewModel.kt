package details

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branelor.bereaind.R
import com.branelor.forms.ui.models.FormItemUI
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * A rooms form being answered: its questions, loaded once per form, the user's [answers] and the
 * sending of them. A submit request ([submitForm]) reaches the screen through [forms], which hands
 * the questions as its list shows them back to [formSubmit].
 */
class QuestionViewModel(private val api: RoomsFormsDetailsApi) : ViewModel() {
    sealed class QuestionViewModelEvents {
        /** The answers were taken: the form closes. */
        object CloseForm : QuestionViewModelEvents()

        /** The e-signature question [questionId], row [position], is to be signed on the disclosure screen. */
        data class OpenDisclosure(val questionId: String, val position: Int) : QuestionViewModelEvents()
    }

    data class UiState(val formTitleAnnouncement: String)

    private var formId: String? = null

    private var questionsFailed = false

    /** Question id to the answer given so far (a signature's is the time it was approved). */
    val answers = mutableMapOf<String, String>()

    private val questionsState = MutableStateFlow<List<FormQuestion>>(emptyList())
    val questions: StateFlow<List<FormQuestion>> = questionsState

    private val loading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = loading

    private val state = MutableStateFlow(UiState(""))
    val uiState: StateFlow<UiState> = state

    private val eventsFlow = MutableSharedFlow<QuestionViewModelEvents>(extraBufferCapacity = 1)
    val events: SharedFlow<QuestionViewModelEvents> = eventsFlow

    private val submitRequests = RequestLiveData()

    /** Each value is a request to send the answers. */
    val forms: LiveData<Unit> = submitRequests

    /** Shows [formItem]; its questions are loaded the first time only. */
    fun setupFormItem(formItem: FormItemUI) {
        state.value = UiState(formItem.attributes.name)
        if (formId == formItem.id) return
        formId = formItem.id
        loadForm()
    }

    /** Loads the form's questions again. */
    fun loadForm() {
        val id = formId ?: return
        viewModelScope.launch {
            loading.value = true
            try {
                questionsState.value = api.getQuestions(id)
                questionsFailed = false
            } catch (e: Exception) {
                // The form shows no questions.
                questionsFailed = true
            } finally {
                loading.value = false
            }
        }
    }

    fun submitForm() {
        submitRequests.value = Unit
    }

    /**
     * Sends the answers of [questions] to form [formId]. A required question left unanswered stops
     * it with a message, as does a failed call.
     */
    fun formSubmit(questions: List<FormQuestion>, formId: String, context: Context) {
        if (questionsFailed) {
            Toast.makeText(context, R.string.forms_submit_error, Toast.LENGTH_SHORT).show()
            return
        }
        if (questions.any { it.required && answers[it.id].isNullOrBlank() }) {
            Toast.makeText(context, R.string.forms_required_missing, Toast.LENGTH_SHORT).show()
            return
        }
        viewModelScope.launch {
            loading.value = true
            try {
                api.respond(formId, FormResponse(questions.map { FormAnswer(it.id, answers[it.id].orEmpty()) }))
                eventsFlow.tryEmit(QuestionViewModelEvents.CloseForm)
            } catch (e: Exception) {
                Toast.makeText(context, R.string.forms_submit_error, Toast.LENGTH_SHORT).show()
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * The sign button of the e-signature row at [position] (the shared click handler's kind 10):
     * asks for the disclosure screen, whose approval then signs [questionId].
     */
    suspend fun answerQuestion(questionId: String, position: Int) {
        eventsFlow.emit(QuestionViewModelEvents.OpenDisclosure(questionId, position))
    }

    /** The disclosure screen's result: its question is signed at the time (UTC) that screen gives. */
    fun onDisclosureApproved(result: Bundle) {
        val questionId = result.getString("questionId") ?: return
        answers[questionId] = result.getString("approvedAt").orEmpty()
    }

    /** An answer picked or typed in a question's row: the picked option's id, else the text, is the answer. */
    fun onAction(action: forms.QuestionAnswerAction) {
        answers[action.questionId] = action.optionId ?: action.text.orEmpty()
    }
}

/**
 * Hands each request to the observers of the moment only: a view made again later (back from the
 * signature's disclosure) gets no request made before it.
 */
private class RequestLiveData : MutableLiveData<Unit>() {
    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in Unit>) {
        super.observe(owner) { value ->
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: Unit?) {
        pending = true
        super.setValue(value)
    }
}
