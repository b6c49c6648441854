package holders

import app.ui.binding.FooterBinding
import app.ui.callbacks.AttachmentsViewModel

/** The row after the last question: the privacy policy link and the submit button. */
class FooterViewHolder(val binding: FooterBinding, viewModel: AttachmentsViewModel) :
    QuestionRowHolder(binding.root, viewModel)
