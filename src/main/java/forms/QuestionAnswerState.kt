package forms

/** The question a row answers, by its [id] (the same id as [questionId]). */
data class QuestionAnswerState(val id: String) {
    val questionId: String get() = id
}
