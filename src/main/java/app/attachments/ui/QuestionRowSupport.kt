package app.attachments.ui

import android.view.View
import app.ui.callbacks.AttachmentsViewModel
import app.ui.forms.FormQuestionBinding
import options.RadioOption

/**
 * The check rows of a multiple-selection question: a [SelectionAdapter] of selection rows
 * ([viewType] 3) whose clicks go to [onClick].
 */
@Suppress("FunctionName")
fun MultipleSelectionAdapter(
    viewType: Int,
    brandColor: String,
    viewModel: AttachmentsViewModel,
    onClick: (Any?) -> Any?,
): SelectionAdapter = SelectionAdapter(viewType, brandColor, viewModel) { option: RadioOption -> onClick(option) }

// The multiple-selection row (FormQuestionBinding kind 1) and the single-selection row (kind 2)
// keep their views in different slots; these read them back by the names the question list uses.

val FormQuestionBinding.questionsCounter: View
    get() = if (rootKind == 1) radioView else indicatorView

val FormQuestionBinding.sectionIndicatorView: View
    get() = titleView

val FormQuestionBinding.tvQuestionTitle: View
    get() = counterView

val FormQuestionBinding.tvQuestionDescription: View
    get() = descriptionView

val FormQuestionBinding.options: View
    get() = contentView

val FormQuestionBinding.content: View
    get() = if (rootKind == 1) dividerView else contentView

val FormQuestionBinding.includeValidationError: Any
    get() = labelBinding
