package holders

import app.ui.callbacks.AttachmentsViewModel
import formbindings.DatePickerBinding

/** A phone number question's row. */
class PhoneNumberViewHolder(binding: DatePickerBinding, viewModel: AttachmentsViewModel) : TextFieldRowHolder(binding, viewModel)
