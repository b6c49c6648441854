package V7

import X7.SelectedChoice
import androidx.lifecycle.ViewModel

/** The answers given so far to a form's choice questions, by question id. */
class QuestionViewModel : ViewModel() {
    val multipleChoiceAnswers = mutableMapOf<String, List<SelectedChoice>>()
    val singleChoiceAnswers = mutableMapOf<String, SelectedChoice>()
}
