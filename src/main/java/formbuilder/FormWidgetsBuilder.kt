package formbuilder

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.forms.fields.FieldRef
import forminputs.FormInput
import formmodels.FieldType
import formmodels.FormField
import java.util.Calendar
import java.util.Locale

/**
 * Builds a form's widgets into [container], one below the other. Each new view takes the
 * container's child count as its id just before it is added, so ids are the views' positions and
 * constraints can name them. [color] ("#RRGGBB", or empty) tints the labels. The view holding
 * each field's answer is kept in [inputs].
 */
class FormWidgetsBuilder(val context: Context, val container: ConstraintLayout, private val color: String) {
    val inputs = mutableListOf<FormInput>()

    val constraintSet = ConstraintSet()

    private val density = context.resources.displayMetrics.density

    val verticalSpacing: Int = (8 * density).toInt()
    val sectionSpacing: Int = (16 * density).toInt()
    val checkBoxSpacing: Int = (4 * density).toInt()
    val buttonPadding: Int = (24 * density).toInt()

    /**
     * Adds the field's label ("Label *" for a required field when [showRequired]); with
     * [constrain] it is placed below the last view, else the caller places it.
     */
    fun addLabel(field: FormField, showRequired: Boolean, constrain: Boolean): TextView {
        val label = TextView(context).apply {
            id = container.childCount
            text = if (showRequired && field.required) "${field.label} *" else field.label
            if (color.isNotEmpty()) setTextColor(Color.parseColor(color))
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        container.addView(label)
        if (constrain) constrainBelowLast(label.id, sectionSpacing)
        return label
    }

    /**
     * Adds the field's answer box and records it as the field's input; with [constrain] it is
     * placed below the last view. Email, number and paragraph fields get their keyboards.
     */
    fun addInput(field: FormField, constrain: Boolean): EditText {
        val input = EditText(context).apply {
            id = container.childCount
            inputType = when (field.type) {
                FieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                FieldType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                FieldType.PARAGRAPH -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                else -> InputType.TYPE_CLASS_TEXT
            }
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        container.addView(input)
        if (constrain) constrainBelowLast(input.id, verticalSpacing)
        inputs.add(FormInput(input, field.id))
        return input
    }

    /**
     * Adds a dropdown's header below [anchorId]: the text showing the choice and the arrow that
     * opens the choices, returned in that order.
     */
    fun addDropdownHeader(field: FormField, anchorId: Int): List<View> {
        val text = TextView(context).apply {
            id = container.childCount
            hint = field.label
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        container.addView(text)
        val arrow = ImageView(context).apply {
            id = container.childCount
            setImageResource(android.R.drawable.arrow_down_float)
            layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        container.addView(arrow)
        constraintSet.clone(container)
        constraintSet.connect(text.id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM)
        constraintSet.connect(text.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(text.id, ConstraintSet.END, arrow.id, ConstraintSet.START)
        constraintSet.connect(arrow.id, ConstraintSet.TOP, text.id, ConstraintSet.TOP)
        constraintSet.connect(arrow.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(container)
        return listOf(text, arrow)
    }

    fun createRadioButton(label: String): RadioButton = RadioButton(context).apply {
        id = View.generateViewId()
        text = label
        layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Places the view [id] below the view added before it, across the container's width. */
    fun constrainBelowLast(id: Int, margin: Int) {
        constrainBelow(id, margin, container.getChildAt(container.childCount - 2).id)
    }

    /** Places the view [id] below the view [anchorId], across the container's width. */
    fun constrainBelow(id: Int, margin: Int, anchorId: Int) {
        constraintSet.clone(container)
        constraintSet.connect(id, ConstraintSet.TOP, anchorId, ConstraintSet.BOTTOM, margin)
        constraintSet.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        constraintSet.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
        constraintSet.applyTo(container)
    }

    /**
     * Each input's answer for the submission, in order; a field with two inputs (a date and a time)
     * gives two, which the submit joins.
     */
    val results: List<FieldRef> get() = inputs.map { FieldRef(it.fieldId, answer(it)) }

    /** Each field's answer as text; a field with two inputs is blank unless both are answered. */
    fun answers(): Map<String, String> =
        inputs.groupBy({ it.fieldId }, ::answer).mapValues { (_, all) -> all.firstOrNull { it.isBlank() } ?: all.last() }

    /** An input's answer as text: typed text, the chosen radio button's text, or a header's text. */
    private fun answer(input: FormInput): String = when (val view = input.view) {
        is RadioGroup -> view.findViewById<RadioButton>(view.checkedRadioButtonId)?.text?.toString().orEmpty()
        is TextView -> view.text.toString()
        else -> ""
    }
}

/** A tap on a date ([kind] 0) or time (1) box: picks the value and writes it in the box. */
class PickerClickListener(
    private val input: EditText,
    private val builder: FormWidgetsBuilder,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val now = Calendar.getInstance()
        if (kind == 0) {
            DatePickerDialog(builder.context, { _, year, month, day ->
                input.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
            }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            TimePickerDialog(builder.context, { _, hour, minute ->
                input.setText(String.format(Locale.US, "%02d:%02d", hour, minute))
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show()
        }
    }
}

/**
 * A choice made in a dropdown: the header shows it, and the choices, their divider and the arrow
 * go back to closed.
 */
class RadioSelectionListener(
    private val group: RadioGroup,
    @Suppress("UNUSED_PARAMETER") builder: FormWidgetsBuilder,
    private val header: TextView,
    @Suppress("UNUSED_PARAMETER") field: FormField,
    private val divider: View,
    private val arrow: ImageView,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        header.text = group.findViewById<RadioButton>(checkedId)?.text
        group.visibility = View.GONE
        divider.visibility = View.GONE
        arrow.rotation = 0f
    }
}

