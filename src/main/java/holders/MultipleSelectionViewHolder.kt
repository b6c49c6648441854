package holders

import app.ui.callbacks.AttachmentsViewModel
import app.ui.forms.FormQuestionBinding

/** A multiple-selection question's row: a list of check rows. */
class MultipleSelectionViewHolder(val binding: FormQuestionBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
