package forms.ui

import app.ui.forms.ActivityLogBinding
import viewholders.BaseViewHolder

/** A row of the rooms forms list; [binding] holds its arrow, date, status and title. */
class ConsumerLambda(val adapter: FormsAdapter, val binding: ActivityLogBinding) : BaseViewHolder(binding.root)
