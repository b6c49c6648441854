package formbindings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.slider.Slider
import label.ErrorBinding

/**
 * The views of a scale row (R.layout.form_question_scale_option_item): the slider, its end labels
 * ([leftLabel], [rightLabel]), its end values ([valueFrom], [valueTo]) and the picked value
 * ([toolTip]).
 */
class FormItemScaleBinding(
    val root: ConstraintLayout,
    val content: ConstraintLayout,
    val leftLabel: TextView,
    val questionsCounter: AppCompatTextView,
    val includeValidationError: ErrorBinding,
    val rightLabel: TextView,
    val sectionIndicatorView: View,
    val slider: Slider,
    val toolTip: TextView,
    val tvQuestionDescription: TextView,
    val tvQuestionTitle: TextView,
    val valueFrom: TextView,
    val valueTo: TextView,
)
