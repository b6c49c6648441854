package app.ui.callbacks

import models.QuestionItem

/** A required [question] left unanswered, at [position] in the form's list. */
data class ValidationError(val question: QuestionItem, val position: Int)
