package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DatePickerBinding

/** An e-mail question's row. */
class EmailViewHolder(binding: DatePickerBinding, viewModel: AttachmentsViewModel) : TextFieldRowHolder(binding, viewModel)
