package forms

/**
 * An answer given to a form question: [questionId], the answer [type] (10: a single choice), the
 * typed [text] if any and the picked option's id [optionId] if any.
 */
data class QuestionAnswerAction(val questionId: String, val type: Int, val text: String?, val optionId: String?)
