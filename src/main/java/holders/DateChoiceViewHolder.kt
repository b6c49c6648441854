package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DatePickerBinding

/** A date question's row: its field opens a date picker. */
class DateChoiceViewHolder(val binding: DatePickerBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
