package models

import com.branelor.attachments.ui.models.AttachmentUI
import options.RadioOption

/**
 * One entry of a form v2's question list. Sections are entries too ([SectionElement]) but carry
 * no answer and no number. [questionNumber] counts the questions (sections left out) from 1;
 * [sectionNumber] is the section the question sits in, 0 outside any section. [answer] is what the
 * user has given so far, in the form the platform takes it.
 */
sealed class QuestionItem(
    val id: String,
    val title: String,
    val description: String,
    val isRequired: Boolean,
    val isHidden: Boolean,
    val questionNumber: Int,
    val sectionNumber: Int,
    val sectionIndicatorHidden: Boolean,
) {
    open var answer: String = ""

    /** Whether the user has answered this entry (the screen asks before throwing answers away). */
    open fun isValid(): Boolean = answer.isNotBlank()

    /** What is sent for this entry: the answer, "" when unanswered. */
    open fun answerValue(): String = answer
}

/** The common data of every question, in the order the constructors take it. */
class QuestionInfo(
    val id: String,
    val title: String,
    val description: String = "",
    val isRequired: Boolean = false,
    val isHidden: Boolean = false,
    val questionNumber: Int = 0,
    val sectionNumber: Int = 0,
    val sectionIndicatorHidden: Boolean = true,
)

/** A free text question; [maxLength] is the longest answer taken, 0 for no limit. */
class TextQuestion(info: QuestionInfo, val maxLength: Int = 0) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
)

/** An e-mail address question; [brandColorEnabled] tints the row in the form's brand color. */
class EmailQuestion(info: QuestionInfo, val maxLength: Int = 0, val brandColorEnabled: Boolean = false) :
    QuestionItem(
        info.id, info.title, info.description, info.isRequired, info.isHidden,
        info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
    ) {
    /** Only an e-mail address answers it. */
    override fun isValid(): Boolean = answer.isNotBlank() && !app.util.AppUtils.isNotValidEmail(answer)
}

/** A phone number question; [brandColorEnabled] tints the row in the form's brand color. */
class PhoneNumberQuestion(info: QuestionInfo, val maxLength: Int = 0, val brandColorEnabled: Boolean = false) :
    QuestionItem(
        info.id, info.title, info.description, info.isRequired, info.isHidden,
        info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
    )

/** A section header: only a title and a description. */
class SectionElement(info: QuestionInfo) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    override fun isValid(): Boolean = false
}

/** A question answered by picking one of [options]; the answer is the picked option's id. */
open class SingleOptionQuestion(info: QuestionInfo, var options: List<RadioOption>) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    override var answer: String
        get() = options.firstOrNull { it.checked }?.id.orEmpty()
        set(value) {
            options = options.map { it.copy(checked = it.id == value) }
        }
}

/** A single-choice question shown as a list of radio rows instead of a drop-down. */
class SingleSelectionQuestion(info: QuestionInfo, options: List<RadioOption>) : SingleOptionQuestion(info, options)

/** A question answered by ticking any of [options]; the answer lists the ticked ids, comma separated. */
open class MultipleOptionQuestion(info: QuestionInfo, var options: List<RadioOption>) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    override var answer: String
        get() = options.filter { it.checked }.joinToString(",") { it.id }
        set(value) {
            val ids = value.split(",").filter { it.isNotEmpty() }.toSet()
            options = options.map { it.copy(checked = it.id in ids) }
        }

    /** Ticks [option] when it is not ticked, else unticks it. */
    fun toggle(option: RadioOption) {
        options = options.map { if (it.id == option.id) it.copy(checked = !it.checked) else it }
    }
}

/** A multiple-choice question shown as a list of check rows instead of a drop-down. */
class MultipleSelectionQuestion(info: QuestionInfo, options: List<RadioOption>) : MultipleOptionQuestion(info, options)

/** A question answered on a scale from [min] to [max]; the ends are labelled [minLabel] and [maxLabel]. */
class ScaleQuestion(
    info: QuestionInfo,
    val min: Int,
    val max: Int,
    val minLabel: String = "",
    val maxLabel: String = "",
) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
)

/**
 * A date, time or date-and-time question; [type] is "date", "time" or anything else for both.
 * [dateAnswer] is yyyy-MM-dd, [timeAnswer] is h:mm AM/PM.
 */
class DateTimeQuestion(
    info: QuestionInfo,
    val type: String,
    var dateAnswer: String = "",
    var timeAnswer: String = "",
) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    override var answer: String
        get() = when (type) {
            "date" -> dateAnswer
            "time" -> timeAnswer
            else -> if (dateAnswer.isBlank() || timeAnswer.isBlank()) "" else "$dateAnswer $timeAnswer"
        }
        set(value) {
            when (type) {
                "date" -> dateAnswer = value
                "time" -> timeAnswer = value
                // The date picker sets the date alone; a whole answer, or none, sets both.
                else -> if (value.isEmpty() || ' ' in value) {
                    dateAnswer = value.substringBefore(" ")
                    timeAnswer = value.substringAfter(" ", "")
                } else {
                    dateAnswer = value
                }
            }
        }

    override fun isValid(): Boolean = dateAnswer.isNotBlank() || timeAnswer.isNotBlank()

    /** The time answer, under the name the time pickers' callbacks use. */
    var selectedTime: String
        get() = timeAnswer
        set(value) {
            timeAnswer = value
        }
}

/**
 * A signature: the signer types their name after agreeing to [declaration]; [approvedAt] is when
 * they approved the disclosure.
 */
class ESignatureQuestion(
    info: QuestionInfo,
    val declaration: String = "",
) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    var approvedAt: String = ""

    /** Signed once the signer typed their name and approved the disclosure. */
    override fun isValid(): Boolean = answer.isNotBlank() && approvedAt.isNotBlank()
}

/** A question answered with files; [maxAttachments] is how many it takes. */
class FileUploadQuestion(info: QuestionInfo, val maxAttachments: Int = 5) : QuestionItem(
    info.id, info.title, info.description, info.isRequired, info.isHidden,
    info.questionNumber, info.sectionNumber, info.sectionIndicatorHidden,
) {
    val attachments: MutableList<AttachmentUI> = mutableListOf()

    override fun isValid(): Boolean = attachments.isNotEmpty()

    override fun answerValue(): String = attachments.joinToString(",") { it.id }
}

/**
 * A change of a file question's attachments, sent to its row as a payload: the whole new list
 * and the error to show, blank for none.
 */
class AttachmentsPayload(val attachments: List<AttachmentUI>, val errorMessage: String? = null)
