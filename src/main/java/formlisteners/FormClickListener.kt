package formlisteners

import android.view.View
import android.widget.ImageView
import com.branelor.bereaind.R
import app.ui.callbacks.ActionClickListener
import com.branelor.media.forms.ui.FormSubmitRequest
import com.branelor.media.forms.ui.FormsFragment
import com.google.android.material.snackbar.Snackbar
import formbuilder.FormWidgetsBuilder
import formmodels.Form

/**
 * A tap in a built form, chosen by [kind]: 13 opens or closes a checkbox field's choices (target
 * the builder, first the choices' layout, second the arrow); 14 is the submit button (target the
 * forms screen, first the builder, second the form), which checks that every required field is
 * answered, then locks the button, so the answers are sent once, and sends them.
 */
class FormClickListener(
    private val target: Any,
    private val first: Any,
    private val second: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            13 -> {
                val choices = first as View
                val open = choices.visibility != View.VISIBLE
                choices.visibility = if (open) View.VISIBLE else View.GONE
                (second as ImageView).rotation = if (open) 180f else 0f
            }
            else -> {
                val fragment = target as FormsFragment
                val answers = (first as FormWidgetsBuilder).answers()
                val missing = (second as Form).fields.filter { it.required && answers[it.id].isNullOrBlank() }
                if (missing.isEmpty()) {
                    fragment.submitButton?.isEnabled = false
                    ActionClickListener(fragment, first, FormSubmitRequest((second as Form).submitUrl), kind).onClick(view)
                } else {
                    Snackbar.make(view, R.string.fill_required_fields, Snackbar.LENGTH_SHORT).show()
                }
            }
        }
    }
}
