package forms

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.AppUtils
import com.branelor.bereaind.R
import core.Event
import formsv2.FormsApi
import formsv2.FormsStatus
import retrofit2.HttpException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The view model of the forms section: loads the section's message from the platform once and
 * hands it to the screen, then whether the form is open, which shows or hides its button.
 */
class FormsViewModel(private val api: FormsApi) : ViewModel() {
    private val state = MutableStateFlow<FormsStatus?>(null)

    /** The loaded status; null until it loads, or when loading failed. */
    val formsStateUpdates: StateFlow<FormsStatus?> = state

    val statusMessage = MutableLiveData<StatusMessageModel?>()

    val retrieveStatusMessageButtonProperties = MutableLiveData<StatusMessageButtonProperties?>()

    /** True shows the button over the message, false hides it. */
    val retrieveStatusMessageButtonTriggerStateAction = MutableLiveData<Boolean>()

    /** A form's submission: whether it is under way, and each step of it (sent, then its result), once each. */
    val loading = MutableLiveData<Boolean>()
    val submitEvent = MutableLiveData<Event<Any>>()

    /** The form to fill in, once the message's button opened it. */
    val form = MutableLiveData<formmodels.Form>()

    /** Opens the form the section's message names, when it names one. */
    fun openForm() {
        state.value?.form?.let { form.value = it }
    }

    /** The platform calls a submission goes through. */
    val repository: FormsApi get() = api

    /** The submission's request answered: loading ends and the answer is passed on. */
    fun handleSubmitResult(result: Any) {
        loading.value = false
        submitEvent.value = Event(result)
    }

    init {
        viewModelScope.launch {
            val status = try {
                api.getFormsStatus()
            } catch (e: IOException) {
                null
            } catch (e: HttpException) {
                null
            } ?: return@launch
            state.value = status
            // The message goes first: the screen takes the button from it before it styles the
            // button from the properties.
            statusMessage.value = StatusMessageModel(status.sectionName, status.title, status.body, status.actionButtonText)
            retrieveStatusMessageButtonProperties.value = StatusMessageButtonProperties(status.active)
            retrieveStatusMessageButtonTriggerStateAction.value = status.active && status.actionButtonText != null
        }
    }

    /** The message's own button text while the form is open, else that the form is closed. */
    fun getStatusMessageButtonText(context: Context, isFormActive: Boolean): String =
        state.value?.actionButtonText?.takeIf { isFormActive } ?: context.getString(R.string.forms_closed)

    /** The theme's primary colour while the form is open, grey when it is closed. */
    fun getStatusMessageButtonBackground(context: Context): ColorStateList =
        if (state.value?.active == true) {
            ColorStateList.valueOf(AppUtils.resolveThemeColor(context, androidx.appcompat.R.attr.colorPrimary))
        } else {
            ColorStateList.valueOf(Color.GRAY)
        }

    data class StatusMessageModel(
        val sectionName: String,
        val statusTitle: String,
        /** HTML. */
        val statusBody: String,
        val actionButtonText: String?,
    )

    data class StatusMessageButtonProperties(val isFormActive: Boolean)
}
