package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.SectionElementBinding

/** A section header's row. */
class SectionViewHolder(val binding: SectionElementBinding, viewModel: AttachmentsViewModel) : QuestionRowHolder(binding.root, viewModel)
