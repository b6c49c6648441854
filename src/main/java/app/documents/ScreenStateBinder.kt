/*
 * Turns observed values into UI updates for three screens: a document preview's loading state and
 * result snackbars, the documents list's open folder, and a forms screen built from a Form. Each
 * instance is bound once to a kind, a target and a payload, then invoked as a plain function with
 * every emitted value. Kind 2 reacts to a close effect by launching a task on a coroutine scope.
 * The forms branch rebuilds its container on every emission: it clears the earlier widgets, then
 * adds labels and inputs for each field through a single FormWidgetsBuilder. That builder's inputs
 * list gathers the input views, and a submit button is appended last, wired to a listener that
 * holds the same builder.
 */
package app.documents

import P.G0_2
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import checkcallbacks.CheckedOptionsCallback
import checklisteners.CheckedChangeListener
import com.branelor.bereaind.R
import com.branelor.core.ui.ViewState
import com.branelor.materials.documents.ui.DocumentPreviewFragment
import com.branelor.materials.documents.ui.DocumentsFragment
import com.branelor.materials.documents.ui.models.DocumentFolder
import com.branelor.media.forms.ui.FormsFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import coreui.showSnackbar
import coreui.showSnackbarRes
import effects.CloseTask
import effects.ScreenEffect
import app.ui.forms.FormQuestionBinding as DocumentsBinding
import formbinding.FormsFragmentBinding
import formbuilder.FormWidgetsBuilder
import formbuilder.PickerClickListener
import formbuilder.RadioSelectionListener
import forminputs.FormInput
import formlisteners.FormClickListener
import formmodels.Form
import formmodels.FormFieldOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import files.FileType as MimeType
import layouts.LayoutBinding as DocumentPreviewBinding
import togglelisteners.DropdownToggleListener
import utils.isValidId

/**
 * Observer callbacks for the document preview, documents list and forms screens; [kind] selects
 * which callback runs.
 */
class ScreenStateBinder(private val kind: Int, private val target: Any, private val payload: Any)
	: (Any?) -> Unit {

	/**
	 * p1, target and payload are cast with `as` for the chosen kind, so binding an instance to the
	 * wrong objects throws ClassCastException on the first emission instead of being ignored.
	 */
	override fun invoke(p1: Any?) {
		when (this.kind) {
			0 -> {
				val state = p1 as ViewState
				val binding = this.target as DocumentPreviewBinding
				binding.progressIndicatorContainer.visibility = if (state.isLoading) View.VISIBLE else View.GONE
				// The progress container follows isLoading alone, but a snackbar shows only once
				// loading has ended with a label other than the default loading text; for example,
				// isLoading false with loading_progress just hides the progress.
				if (!state.isLoading && state.label != R.string.loading_progress) {
					// The delete message is formatted from the fragment's selectedDocument, with a
					// folder or file word chosen by matching its mime type against FOLDER.
					if (state.label == R.string.successful_delete_document) {
						val fragment = this.payload as DocumentPreviewFragment
						val documentType = fragment.getString(
							if (MimeType.FOLDER.matches(fragment.selectedDocument.mimeType)) R.string.document_folder
							else R.string.document_file
						)
						binding.toolbar.showSnackbar(
							fragment.getString(
								R.string.successful_delete_document,
								documentType,
								fragment.selectedDocument.name
							)
						)
					} else {
						binding.root.showSnackbarRes(state.label)
					}
				}
			}
			1 -> {
				val folder = p1 as DocumentFolder
				val fragment = this.target as DocumentsFragment
				// The fragment records the shown folder's id before the list is submitted.
				fragment.pendingOpenId = folder.folderId
				val item = (this.payload as DocumentsBinding).toolbar.menu.findItem(R.id.menu_view_details)
				val viewModel = fragment.viewModel
				// The details menu item shows only when both hold: the user is signed in and the
				// folder id passes isValidId.
				item.isVisible = viewModel.sharedPreferencesManager.isSignedIn() && folder.folderId.isValidId()
				fragment.adapter.submitList(folder.documents)
			}
			2 -> {
				val effect = p1 as ScreenEffect
				// Effects other than Close are ignored.
				if (effect == ScreenEffect.Close) {
					(this.target as CoroutineScope).launch(block = CloseTask(this.payload as G0_2, null))
				}
			}
			else -> {
				val form = p1 as Form
				val fragment = this.target as FormsFragment
				val binding = this.payload as FormsFragmentBinding
				val headerText = binding.headerText
				headerText.text = form.header
				// The header and description are hidden when empty, so blank text leaves no gap.
				headerText.visibility = if (form.header.isNotEmpty()) View.VISIBLE else View.GONE
				val color = form.color
				// A non-empty color must be a format that Color.parseColor accepts, or it throws
				// IllegalArgumentException; the same string is passed on to the widget builder.
				if (color.isNotEmpty()) headerText.setTextColor(Color.parseColor(color))
				val descriptionText = binding.descriptionText
				descriptionText.text = form.description
				descriptionText.visibility = if (form.description.isNotEmpty()) View.VISIBLE else View.GONE
				binding.titleText.text = form.title
				val container = binding.clFormsFragmentContainer
				// This keeps the container's first two children and drops every widget from an
				// earlier Form. Without it, each new emission would stack a second copy of the
				// fields.
				container.removeViews(2, container.childCount - 2)
				val formWidgetsBuilder = FormWidgetsBuilder(fragment.requireContext(), container, color)
				// The submit listener is created before the fields are added, but it holds the
				// builder, so it sees the inputs appended below.
				val onClickSubmitButton = FormClickListener(fragment, formWidgetsBuilder, form, 14)
				for (field in form.fields) {
					// The branch keys on the enum's ordinal, so reordering the field-type enum
					// changes which widget each field gets.
					when (field.type.ordinal) {
						0, 5, 6, 8 -> {
							formWidgetsBuilder.addLabel(field, true, true)
							formWidgetsBuilder.addInput(field, true)
						}
						4 -> {
							formWidgetsBuilder.addLabel(field, true, true)
							val group = RadioGroup(formWidgetsBuilder.context).apply {
								// The id is the child count before addView appends the view, so it
								// equals the view's index. For example, with 5 children the group
								// gets id 5 and becomes child 5.
								id = formWidgetsBuilder.container.childCount
								orientation = LinearLayout.VERTICAL
								layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
								addView(formWidgetsBuilder.createRadioButton(resources.getString(R.string.yes)))
								addView(formWidgetsBuilder.createRadioButton(resources.getString(R.string.no)))
							}
							formWidgetsBuilder.container.addView(group)
							formWidgetsBuilder.constrainBelowLast(group.id, 0)
							// The group is registered with the field's id so the submit path can
							// read the chosen yes or no.
							formWidgetsBuilder.inputs.add(FormInput(group, field.id))
						}
						7 -> {
							val view = formWidgetsBuilder.addLabel(field, true, true)
							val iconView = formWidgetsBuilder.addDropdownHeader(field, view.id)
							val label0 = iconView[0] as TextView
							val button: View = iconView[1] as ImageView
							// Only the top padding of the header text is replaced by
							// verticalSpacing; its other paddings are kept.
							label0.setPadding(label0.paddingStart, formWidgetsBuilder.verticalSpacing, label0.paddingEnd, label0.paddingBottom)
							val layout = LinearLayout(formWidgetsBuilder.context).apply {
								id = formWidgetsBuilder.container.childCount
								// The checkbox list starts hidden; clicks on the label, the header
								// view or the icon toggle it through the kind-13 listener.
								visibility = View.GONE
								orientation = LinearLayout.VERTICAL
								layoutParams = LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.WRAP_CONTENT
								)
							}
							formWidgetsBuilder.container.addView(layout)
							formWidgetsBuilder.constrainBelow(layout.id, formWidgetsBuilder.verticalSpacing, label0.id)
							// One list shared by the callbacks of every checkbox of this field
							// gathers the checked options.
							val checkedOptions = ArrayList<FormFieldOption>()
							for (option in field.options as List<*>) {
								option as FormFieldOption
								// Options with an empty label get no checkbox.
								if (option.label.isNotEmpty()) {
									val onOptionChecked = CheckedOptionsCallback(checkedOptions, formWidgetsBuilder, label0, field)
									val box = MaterialCheckBox(formWidgetsBuilder.context, null, R.attr.checkBoxStyleOutline)
									box.text = option.label
									val params: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT
									)
									params.setMargins(0, 0, 0, formWidgetsBuilder.checkBoxSpacing)
									box.layoutParams = params
									box.setOnCheckedChangeListener(CheckedChangeListener(2, onOptionChecked, option))
									layout.addView(box)
								}
							}
							val onClickButton = FormClickListener(formWidgetsBuilder, layout, button, 13)
							label0.setOnClickListener(onClickButton)
							view.setOnClickListener(onClickButton)
							button.setOnClickListener(onClickButton)
							// The input recorded for this field is the header text view, not the
							// checkboxes.
							formWidgetsBuilder.inputs.add(FormInput(label0, field.id))
						}
						3 -> {
							val view = formWidgetsBuilder.addLabel(field, true, true)
							val iconView = formWidgetsBuilder.addDropdownHeader(field, view.id)
							val label0 = iconView[0] as TextView
							val button = iconView[1] as ImageView
							label0.setPadding(0, formWidgetsBuilder.verticalSpacing, 0, 0)
							val layout = RadioGroup(formWidgetsBuilder.context).apply {
								id = formWidgetsBuilder.container.childCount
								orientation = LinearLayout.VERTICAL
								// The option group starts hidden below the header, with a 2-pixel
								// divider placed under it.
								visibility = View.GONE
								layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
							}
							formWidgetsBuilder.container.addView(layout)
							formWidgetsBuilder.constrainBelow(layout.id, 0, label0.id)
							val divider = View(formWidgetsBuilder.context).apply {
								id = formWidgetsBuilder.container.childCount
								layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2)
								setBackgroundColor(resources.getColor(R.color.mediumGray, null))
							}
							formWidgetsBuilder.container.addView(divider)
							formWidgetsBuilder.constrainBelow(divider.id, formWidgetsBuilder.verticalSpacing, layout.id)
							for (option in field.options as List<*>) {
								option as FormFieldOption
								if (option.label.isNotEmpty()) {
									layout.addView(formWidgetsBuilder.createRadioButton(option.label))
								}
							}
							// One toggle listener, shared by the header view, icon and text, shows
							// or hides the group and divider.
							val onClickButton = DropdownToggleListener(formWidgetsBuilder, divider, label0, layout, button, 1)
							view.setOnClickListener(onClickButton)
							button.setOnClickListener(onClickButton)
							label0.setOnClickListener(onClickButton)
							formWidgetsBuilder.inputs.add(FormInput(layout, field.id))
							// When a choice changes, this listener gets the header text, divider
							// and icon along with the field.
							layout.setOnCheckedChangeListener(
								RadioSelectionListener(layout, formWidgetsBuilder, label0, field, divider, button)
							)
						}
						2 -> {
							val leftTextView = formWidgetsBuilder.addLabel(field, true, false)
							// Two labels sit side by side, so each is capped at two lines.
							leftTextView.maxLines = 2
							if (leftTextView.text.isEmpty()) {
								leftTextView.text = leftTextView.resources.getString(R.string.date)
							}
							val container1 = formWidgetsBuilder.container
							formWidgetsBuilder.constraintSet.let {
								// The set is cloned again before each change so that it starts
								// from the container's current constraints, including views added
								// since the last apply.
								it.clone(container1)
								// The date label's top is linked to the bottom of the container's
								// second-to-last child, with sectionSpacing between them.
								it.connect(
									leftTextView.id, ConstraintSet.TOP,
									container1.getChildAt(container1.childCount - 2).id, ConstraintSet.BOTTOM,
									formWidgetsBuilder.sectionSpacing
								)
								it.connect(leftTextView.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
								it.applyTo(container1)
							}
							val barrier = IntArray(2)
							val textView = formWidgetsBuilder.addLabel(field, true, false)
							textView.text = textView.resources.getString(R.string.time)
							formWidgetsBuilder.constraintSet.let {
								it.clone(container1)
								it.connect(textView.id, ConstraintSet.TOP, leftTextView.id, ConstraintSet.TOP)
								it.connect(textView.id, ConstraintSet.LEFT, leftTextView.id, ConstraintSet.RIGHT)
								it.connect(textView.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
								barrier[0] = leftTextView.id
								barrier[1] = textView.id
								// Spread the date and time labels side by side across the parent.
								it.createHorizontalChain(
									ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
									ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
									barrier, null, ConstraintSet.CHAIN_SPREAD
								)
								it.applyTo(container1)
							}
							val editText = formWidgetsBuilder.addInput(field, false)
							editText.hint = editText.resources.getString(R.string.hint_date)
							// Not focusable, so a tap reaches the picker listener instead of
							// typing; picker kind 0 is used for the date box and 1 for the time
							// box.
							editText.isFocusable = false
							editText.setOnClickListener(PickerClickListener(editText, formWidgetsBuilder, 0))
							formWidgetsBuilder.constraintSet.let {
								it.clone(container1)
								it.connect(
									editText.id, ConstraintSet.TOP, leftTextView.id, ConstraintSet.BOTTOM,
									formWidgetsBuilder.verticalSpacing
								)
								// Each box is pinned to its label's start and end, so it takes
								// that label's column of the chain.
								it.connect(editText.id, ConstraintSet.START, leftTextView.id, ConstraintSet.START)
								it.connect(editText.id, ConstraintSet.END, leftTextView.id, ConstraintSet.END)
								it.applyTo(container1)
							}
							val editText1 = formWidgetsBuilder.addInput(field, false)
							editText1.hint = editText1.resources.getString(R.string.hint_time)
							editText1.isFocusable = false
							editText1.setOnClickListener(PickerClickListener(editText1, formWidgetsBuilder, 1))
							formWidgetsBuilder.constraintSet.let {
								it.clone(container1)
								it.connect(editText1.id, ConstraintSet.TOP, editText.id, ConstraintSet.TOP)
								it.connect(editText1.id, ConstraintSet.START, textView.id, ConstraintSet.START)
								it.connect(editText1.id, ConstraintSet.END, textView.id, ConstraintSet.END)
								it.applyTo(container1)
							}
						}
						// This type gets a label with no input; any other ordinal adds nothing.
						1 -> formWidgetsBuilder.addLabel(field, true, true)
						else -> {}
					}
				}
				val button = MaterialButton(formWidgetsBuilder.context)
				// The submit button's id is the child count, so it is always the last view,
				// constrained below the final field with sectionSpacing.
				button.id = formWidgetsBuilder.container.childCount
				button.text = button.resources.getString(R.string.submit)
				val params = ConstraintLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				)
				val paddingTop = button.paddingTop
				val paddingBottom = button.paddingBottom
				// Only the horizontal padding is replaced by buttonPadding; the button's own top
				// and bottom padding are kept.
				button.setPadding(formWidgetsBuilder.buttonPadding, paddingTop, formWidgetsBuilder.buttonPadding, paddingBottom)
				button.layoutParams = params
				formWidgetsBuilder.container.addView(button)
				formWidgetsBuilder.constrainBelowLast(button.id, formWidgetsBuilder.sectionSpacing)
				// The fragment keeps the button so that it can reach it outside this binding.
				fragment.submitButton = button
				button.setOnClickListener(onClickSubmitButton)
			}
		}
	}
}
