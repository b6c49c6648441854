package esignature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.Event
import formsv2.FormsApi
import formsv2.SignatureCodeRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Checks the e-mail address of whoever signs a form: the platform mails a code to the address
 * ([requestEmailCode]) and tells whether a typed code is the one it sent ([verifyOtpCode]). Each
 * verification outcome reaches [answerData] once. Callers run both in the view model's scope.
 */
class EmailValidationViewModel(private val api: FormsApi) : ViewModel() {

    /** [codeSentTo] is the address the last code went to; [sending] while a call is on its way. */
    data class UiState(val codeSentTo: String? = null, val sending: Boolean = false, val failed: Boolean = false)

    private val state = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    private val answers = MutableLiveData<Event<Boolean>>()
    val answerData: LiveData<Event<Boolean>> = answers

    /** The form the last code was asked for; the code is checked against that form. */
    private var formId: String = ""

    suspend fun requestEmailCode(email: String, formId: String) {
        this.formId = formId
        state.value = state.value.copy(sending = true, failed = false)
        state.value = try {
            api.sendSignatureCode(formId, SignatureCodeRequest(email, null))
            UiState(codeSentTo = email)
        } catch (e: Exception) {
            state.value.copy(sending = false, failed = true)
        }
    }

    suspend fun verifyOtpCode(email: String, code: CharSequence?) {
        state.value = state.value.copy(failed = false)
        val valid = try {
            api.verifySignatureCode(formId, SignatureCodeRequest(email, code?.toString())).valid
        } catch (e: Exception) {
            state.value = state.value.copy(sending = false, failed = true)
            return
        }
        answers.value = Event(valid)
    }
}
