package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DatePickerBinding

/** A time question's row: its field opens a time picker. */
class TimeQuestionViewHolder(val binding: DatePickerBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
