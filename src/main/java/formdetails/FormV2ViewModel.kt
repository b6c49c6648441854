package formdetails

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.callbacks.AttachmentsViewModel
import app.ui.callbacks.ValidationError
import app.forms.model.FormDetailsStyle
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.models.FormV2UI
import core.Event as SessionWrapper
import formsv2.AnswerDto
import formsv2.FormAnswers
import formsv2.FormDetails
import formsv2.FormsApi
import formsv2.QuestionDto
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import models.DateTimeQuestion
import models.ESignatureQuestion
import models.EmailQuestion
import models.FileUploadQuestion
import models.MultipleOptionQuestion
import models.MultipleSelectionQuestion
import models.PhoneNumberQuestion
import models.QuestionInfo
import models.QuestionItem
import models.ScaleQuestion
import models.SectionElement
import models.SingleOptionQuestion
import models.SingleSelectionQuestion
import models.TextQuestion
import options.RadioOption
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The form v2 details screen: loads the form named by the "form" argument with its questions,
 * checks the required ones are answered and sends the answers. A form with a signature question
 * is signed first: the signer approves the disclosure, then proves who they are on the form's
 * sign-in page when it has one ([Event.ShowOAuthView]); a form asking for e-mail validation is
 * sent once the signer's address is validated.
 */
class FormV2ViewModel(
    private val api: FormsApi,
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
) : AttachmentsViewModel() {

    sealed class Event {
        /** The sign-in page handed back [token]. */
        class UpdateAuthToken(val token: String) : Event()

        /** The signer must sign in at [url]; [tag] names the signature being made. */
        class ShowOAuthView(val url: String, val tag: String) : Event()
    }

    data class ViewState(val formName: String = "")

    /** The form this screen shows, as the forms list handed it over. */
    val form: FormV2UI? = savedStateHandle.get<FormV2UI>("form")

    var privacyPolicyUrl: String = ""
    var privacyPolicyTitle: String = ""

    private val state = MutableStateFlow(ViewState(form?.name.orEmpty()))
    val viewState: StateFlow<ViewState> = state

    private val submitting = MutableStateFlow(false)

    /** True while the answers are on their way. */
    val submitState: StateFlow<Boolean> = submitting

    private val details = MutableStateFlow<FormDetails?>(null)

    /** The loaded form, once it is there. */
    val formStructure: Flow<FormDetails> = details.filterNotNull()

    /** The entries each time they change. */
    val questionsFlow: Flow<List<QuestionItem>> = questions

    private val loading = MutableStateFlow(false)

    /** True while the form is being loaded or a signature checked. */
    val refresh: StateFlow<Boolean> = loading

    private val style = MutableStateFlow<FormDetailsStyle?>(null)

    /** The form's style (brand color and header); the screen brands itself and lays itself out again. */
    val adaptiveUiFlow: StateFlow<FormDetailsStyle?> = style

    private val eventChannel = Channel<Event>(Channel.BUFFERED)
    val events: Flow<Event> = eventChannel.receiveAsFlow()

    private val loadFailed = Channel<Unit>(Channel.BUFFERED)

    /** The form could not be loaded; the screen closes then. */
    val notificationFlow: Flow<Unit> = loadFailed.receiveAsFlow()

    private val submitted = MutableLiveData<SessionWrapper<Boolean>>()

    /** Each send's outcome, once: true when it failed, false when the form was sent. */
    val submitResult: LiveData<SessionWrapper<Boolean>> = submitted

    private val empty = MutableLiveData<SessionWrapper<Boolean>>()

    /** True, once, when a submit finds no question answered. */
    val emptySubmission: LiveData<SessionWrapper<Boolean>> = empty

    private val validated = MutableLiveData<Unit>()
    val onValidated: LiveData<Unit> = validated

    private val focus = MutableLiveData<Int>()

    /** The position of the first unanswered required question after a check. */
    val onSetFocusToInvalidatedPosition: LiveData<Int> = focus

    private val countText = MutableLiveData<String>()

    /** "n questions", sections and hidden entries left out. */
    val questionCountText: LiveData<String> = countText

    private val hasQuestions = MutableLiveData(false)

    /** Whether the form has questions (the count is shown only then). */
    val easEnabled: LiveData<Boolean> = hasQuestions

    private val closed = MutableLiveData(false)

    /** Whether the form's close date has passed (the date is hidden then). */
    val passEnabled: LiveData<Boolean> = closed

    /** Shows the loaded form's name, brand and close state. */
    val structureUpdater = StructureUpdater()

    /** Shows the entries' count and rebinds every row. */
    val questionsUpdater = QuestionsUpdater()

    /** The signature question waiting for its disclosure approval. */
    private var signingQuestionId: String? = null

    /** What the signer's sign-in handed back, sent with the answers. */
    private var authToken: String? = null

    init {
        load()
    }

    inner class StructureUpdater {
        fun updateStructureUI() {
            val loaded = details.value ?: return
            state.value = ViewState(loaded.name)
            style.value = loaded.style
            closed.value = loaded.closeDate?.let { parseDate(it) }?.before(Date()) ?: false
        }
    }

    inner class QuestionsUpdater {
        /** [validationCallback] is asked about each question already marked unanswered. */
        fun updateQuestionsUI(validationCallback: (Int) -> Unit) {
            val entries = questionsState.value
            val count = entries.count { it !is SectionElement && !it.isHidden }
            countText.value = resources.getQuantityString(R.plurals.questions, count, count.toString())
            hasQuestions.value = count > 0
            shownQuestions.value = entries
            errors.value?.forEach { validationCallback(it.position) }
        }
    }

    private fun load() {
        val id = form?.id ?: return
        loading.value = true
        viewModelScope.launch {
            try {
                val loaded = api.getFormDetails(id)
                questionsState.value = toQuestions(loaded.questions)
                details.value = loaded
            } catch (e: Exception) {
                loadFailed.send(Unit)
            } finally {
                loading.value = false
            }
        }
    }

    /** Checks the question at [position] again; an answered one leaves the error list. */
    fun validateQuestion(position: Int): Boolean {
        val question = questionsState.value.getOrNull(position) ?: return true
        val valid = !question.isRequired || question.isValid()
        if (valid) {
            val current = errors.value.orEmpty()
            if (current.any { it.position == position }) {
                errors.value = current.filterNot { it.position == position }
            }
        }
        return valid
    }

    /**
     * The footer's submit: marks every required question left unanswered and moves to the first;
     * with none, a form with no question answered at all is not sent either. True when it may be.
     */
    fun checkAnswers(): Boolean {
        val missing = questionsState.value.mapIndexedNotNull { index, question ->
            if (question.isRequired && !question.isHidden && !question.isValid()) ValidationError(question, index) else null
        }
        errors.value = missing
        if (missing.isNotEmpty()) {
            focus.value = missing.first().position
            reset.value = Unit
            return false
        }
        if (questionsState.value.none { it !is SectionElement && it.isValid() }) {
            empty.value = SessionWrapper(true)
            return false
        }
        validated.value = Unit
        return true
    }

    /** Remembers which signature question asked for the disclosure. */
    fun startSignature(questionId: String) {
        signingQuestionId = questionId
    }

    /**
     * The disclosure was approved: the signer signs in first when the form has a sign-in page,
     * else the signature is taken as approved now.
     */
    fun tryStartOAuthFlow() {
        val oauthUrl = details.value?.oauthUrl
        val questionId = signingQuestionId ?: return
        if (oauthUrl != null) {
            eventChannel.trySend(Event.ShowOAuthView(oauthUrl, questionId))
        } else {
            approveSignature(questionId)
        }
    }

    /** The sign-in page handed back [token]; it is sent with the answers. */
    fun onOAuthToken(token: String) {
        eventChannel.trySend(Event.UpdateAuthToken(token))
    }

    fun finishOAuthFlow(token: String) {
        authToken = token
        signingQuestionId?.let { approveSignature(it) }
    }

    /** Files picked for the file questions, kept until their question takes them. */
    val attachmentsCache = AttachmentsCache()

    /** The file question [questionId] takes the files cached for it; the rows are bound again. */
    fun showCachedAttachments(questionId: String) {
        val question = questionsState.value.firstOrNull { it.id == questionId } as? FileUploadQuestion ?: return
        question.attachments.clear()
        question.attachments.addAll(attachmentsCache.attachmentsByQuestion[questionId].orEmpty())
        reset.value = Unit
    }

    private fun approveSignature(questionId: String) {
        val question = questionsState.value.firstOrNull { it.id == questionId } as? ESignatureQuestion ?: return
        question.approvedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        signingQuestionId = null
        reset.value = Unit
        // The screen showed its progress while the signature was being approved.
        validated.value = Unit
    }

    /** Whether the form asks for the signer's e-mail address to be validated before it is sent. */
    fun needsEmailValidation(): Boolean = details.value?.emailValidation == true

    /** Sends the answers. */
    fun formShouldBeSubmitted() {
        val id = form?.id ?: return
        if (submitting.value) return
        submitting.value = true
        viewModelScope.launch {
            try {
                val answers = questionsState.value
                    .filter { it !is SectionElement && it.answerValue().isNotBlank() }
                    .map { AnswerDto(it.id, it.answerValue()) }
                api.submitForm(id, FormAnswers(answers, authToken))
                submitted.value = SessionWrapper(false)
            } catch (e: Exception) {
                // Nothing was sent; the answers stay on screen for another try.
                submitted.value = SessionWrapper(true)
            } finally {
                submitting.value = false
            }
        }
    }

    /** Throws this form's answers away before the screen is left (DispatchThunk kind 0). */
    fun reset() = handleBackPress()

    /** Leaving the screen throws the answers away. */
    fun handleBackPress() {
        errors.value = emptyList()
        questionsState.value.forEach { question ->
            when (question) {
                is FileUploadQuestion -> question.attachments.clear()
                is SectionElement -> Unit
                else -> question.answer = ""
            }
        }
    }

    private fun parseDate(text: String): Date? =
        listOf("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd").firstNotNullOfOrNull { pattern ->
            try {
                SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
            } catch (e: Exception) {
                null
            }
        }

    /** Numbers the questions (sections left out) and the sections, as the rows show them. */
    private fun toQuestions(dtos: List<QuestionDto>): List<QuestionItem> {
        var questionNumber = 0
        var sectionNumber = 0
        return dtos.map { dto ->
            if (dto.type == "section") {
                sectionNumber++
                return@map SectionElement(QuestionInfo(dto.id, dto.title, dto.description.orEmpty()))
            }
            questionNumber++
            val info = QuestionInfo(
                dto.id, dto.title, dto.description.orEmpty(), dto.required, dto.hidden,
                questionNumber, sectionNumber, sectionIndicatorHidden = sectionNumber == 0,
            )
            val options = dto.options.orEmpty().map { RadioOption(it.id, it.text, false) }
            when (dto.type) {
                "email" -> EmailQuestion(info, dto.maxLength)
                "phone" -> PhoneNumberQuestion(info, dto.maxLength)
                "single_choice" -> SingleOptionQuestion(info, options)
                "single_select" -> SingleSelectionQuestion(info, options)
                "multiple_choice" -> MultipleOptionQuestion(info, options)
                "multiple_select" -> MultipleSelectionQuestion(info, options)
                "scale" -> ScaleQuestion(info, dto.min, dto.max, dto.minLabel.orEmpty(), dto.maxLabel.orEmpty())
                "date" -> DateTimeQuestion(info, "date")
                "time" -> DateTimeQuestion(info, "time")
                "date_time" -> DateTimeQuestion(info, "date_time")
                "esignature" -> ESignatureQuestion(info, dto.declaration.orEmpty())
                "file_upload" -> FileUploadQuestion(info, maxAttachments)
                else -> TextQuestion(info, dto.maxLength)
            }
        }
    }
}
