package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DatePickerBinding

/** A free text question's row. */
class TextQuestionViewHolder(val binding: DatePickerBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
