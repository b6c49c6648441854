package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DateInputBinding

/** A date-and-time question's row: a date field and a time field, each opening its picker. */
class DateTimeViewHolder(val binding: DateInputBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
