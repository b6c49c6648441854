/*
 * Turns pages of forms into list rows, each showing the title and a status line. Binding fills
 * both texts from the form at that position, and a tap passes a details model built from that form
 * to the shared click dispatcher.
 */
package P9

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter
import app.attachments.ui.DiffCallback
import app.ui.callbacks.DispatchingClickListener
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.models.FormV2UI
import formsv2.FormDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * The rows of the forms list: each form's title and, under it, its due date or that it was sent.
 * A row opens the form's details screen.
 */
class FormV2Holder(private val viewModel: ThreadSource) :
    PagingDataAdapter<FormDto, FormV2Holder.FormRow>(DiffCallback<FormDto>(3)) {

    class FormRow(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_form_title)
        val status: TextView = view.findViewById(R.id.tv_form_status)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FormRow(LayoutInflater.from(parent.context).inflate(R.layout.forms_v2_list_item, parent, false))

    override fun onBindViewHolder(holder: FormRow, position: Int) {
        // Paging returns null for a row whose data has not loaded yet; the row is left unbound.
        val form = getItem(position) ?: return
        val context = holder.itemView.context
        holder.title.text = form.title
        // Being sent outranks having a due date; with neither, the status is set empty so a
        // recycled row drops its old text.
        holder.status.text = when {
            form.completed -> context.getString(R.string.form_completed)
            // The due date must be ISO yyyy-MM-dd text, or parsing throws; it is shown in the
            // device locale's medium date style.
            form.dueDate != null -> context.getString(
                R.string.form_due_date,
                LocalDate.parse(form.dueDate).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
            )
            else -> ""
        }
        // The listener is set again on each bind, so a recycled row opens the form it now shows. A
        // missing description or close date is passed as empty text.
        holder.itemView.setOnClickListener(
            DispatchingClickListener(16, formsv2.FormV2Holder(holder.itemView), FormV2UI(form.id, form.title, form.description.orEmpty(), form.closeDate.orEmpty())),
        )
    }
}
