/*
 * Card that expands to let the user type and send a question, then collapses again. The header
 * arrow and the label both toggle isExpanded, which shows or hides the input and the send button
 * and swaps the arrow icon and its description. A counter tracks the typed length. Sending hands
 * the text to the listener set through setOnSendMessageClickListener, then clears the field and
 * collapses the card.
 */
package com.branelor.core.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.addTextChangedListener
import com.branelor.bereaind.R
import com.google.android.material.card.MaterialCardView
import app.ui.binding.ScreenBinding
import coreui.SendMessageClickListener

class HaveQuestionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs, R.attr.materialCardViewStyle) {

    /**
     * Attached to this card on inflation, so the layout becomes its child.
     */
    val binding = ScreenBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Must be set before the first send tap; reading it uninitialized throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onSendMessageOnClickListener: SendMessageClickListener
    private fun getQuestionText(): String = binding.etQuestionText.text.toString()

    private var isExpanded = false

    init {

        binding.tilQuestion.visibility = if (isExpanded) View.VISIBLE else View.GONE
        binding.bSendQuestion.visibility = if (isExpanded) View.VISIBLE else View.GONE

        binding.ivDropdownArrow.setOnClickListener(::onExpandClick)
        binding.tvHaveQuestionLabel.setOnClickListener(::onExpandClick)
        binding.bSendQuestion.setOnClickListener(::onSendClick)

        binding.etQuestionText.addTextChangedListener {
            // Shows the current character count; a null Editable counts as 0.
            binding.tvCount.text = (it?.length ?: 0).toString()
        }
    }

    private fun onSendClick(view: View) {
        onSendMessageOnClickListener.apply {
            send(
                getQuestionText(),
            )
        }

        // Clearing fires the text watcher, so the counter drops to 0; since the send button is
        // only visible while expanded, the toggle then collapses the card.
        binding.etQuestionText.text?.clear()
        toggleExpanded()
    }

    fun enableInput() {
        binding.etQuestionText.isEnabled = true
        binding.bSendQuestion.isEnabled = true
    }

    private fun onExpandClick(view: View) = toggleExpanded()

    private fun toggleExpanded() {
        if (isExpanded) {
            isExpanded = false
            binding.ivDropdownArrow.setBackgroundResource(R.drawable.ic_dropdown_arrow_black)
            // The description names the action the next tap performs, so a collapsed card reads as
            // expand.
            binding.ivDropdownArrow.contentDescription = context.getString(R.string.expand_content)
        } else {
            isExpanded = true
            binding.ivDropdownArrow.setBackgroundResource(R.drawable.ic_dropdown_black_expanded)
            binding.ivDropdownArrow.contentDescription =
                context.getString(R.string.collapse_content)
        }
        binding.tilQuestion.visibility = if (isExpanded) View.VISIBLE else View.GONE
        binding.bSendQuestion.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    fun setOnSendMessageClickListener(onSendMessageClickListener: SendMessageClickListener) {
        this.onSendMessageOnClickListener = onSendMessageClickListener
    }

    fun setTeacherHint(teacherFullName: String) {
        // An empty name falls back to the generic hint; otherwise the name is formatted into the
        // teacher hint.
        if (teacherFullName.isNotEmpty()) binding.etQuestionText.hint =
            resources.getString(R.string.send_message_hint_teacher, teacherFullName)
        else binding.etQuestionText.hint =
            resources.getString(R.string.send_message_hint_generic)
    }
}
