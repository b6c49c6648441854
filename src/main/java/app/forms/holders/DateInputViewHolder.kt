package app.forms.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A date question's row: the picked date is written to [dateInput]. */
class DateInputBinding(val root: View, val inputLayout: TextInputLayout, val dateInput: TextInputEditText)

class DateInputViewHolder(val binding: DateInputBinding) : RecyclerView.ViewHolder(binding.root)
