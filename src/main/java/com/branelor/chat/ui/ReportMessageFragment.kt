/*
 * Shows a form for reporting one chat message. The fragment shares the parent fragment's
 * ChatThreadViewModel. It collects the view model's report state, events, submit results and
 * errors while the view lifecycle is active, and hands the form controls to listener objects that
 * call back into this fragment. The chosen reason and the message id from the navigation arguments
 * are kept in form. Each reason change or count refresh updates the view model: directly through
 * submitEnabled, or later through ReportCountTask.
 */
package com.branelor.chat.ui

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.chat.model.ReportMessageForm
import app.chat.thread.ChatThreadViewModel
import app.chat.thread.RadioCheckListener
import app.chat.thread.ReportCountTask
import app.chat.thread.ReportErrorCollector
import app.chat.thread.ReportEventCollector
import app.chat.thread.ReportMessageArgs
import app.chat.thread.ReportReason
import app.chat.thread.ReportResultCollector
import app.chat.thread.ReportStateCollector
import app.databinding.FragmentReportMessageBinding
import app.flow.collectWithLifecycle
import app.lifecycle.observeWhenStarted
import app.ui.callbacks.ClickRouter
import app.ui.callbacks.DispatchingClickListener
import app.ui.callbacks.FieldTextWatcher
import com.branelor.bereaind.R
import java.util.Timer

class ReportMessageFragment : Hilt_ReportMessageFragment() {
    /**
     * Set in onCreateView, and every later use goes through a null check, so calls that arrive
     * without a view do nothing.
     */
    var binding: FragmentReportMessageBinding? = null
    val navArgs by navArgs<ReportMessageArgs>()
    /**
     * Because the owner is requireParentFragment(), this instance is the one the parent fragment
     * and its other children get, so report flows are shared with them.
     */
    val viewModel: ChatThreadViewModel by viewModels(ownerProducer = { requireParentFragment() }, factoryProducer = { defaultViewModelProviderFactory })
    val form = ReportMessageForm(id = "", reasonType = "")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentReportMessageBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding?.let {
            it.root.requestLayout()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed even if
        // the fragment lives on.
        collectWithLifecycle(viewModel.reportState, viewLifecycleOwner, ReportStateCollector(this, null))

        binding?.let { fragmentLayout ->
            val requiredSpannable = SpannableString(getString(R.string.report_reason))
            // Colours only the character at index 18 of the string resource, so a change to that
            // string's text can shift the colour onto the wrong character.
            requiredSpannable.setSpan(ForegroundColorSpan(Color.RED), 18, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            fragmentLayout.tvReason.text = requiredSpannable
            fragmentLayout.rgEventType.setOnCheckedChangeListener(RadioCheckListener(this))
            fragmentLayout.etReport.addTextChangedListener(FieldTextWatcher(3, this))
            fragmentLayout.btnSubmitReport.setOnClickListener(
                DispatchingClickListener(8, this, fragmentLayout)
            )

            observeWhenStarted(
                viewModel.reportEvents,
                viewLifecycleOwner,
                block = ReportEventCollector(fragmentLayout, this, null),
            )

            observeWhenStarted(
                viewModel.submitResults,
                viewLifecycleOwner,
                block = ReportResultCollector(fragmentLayout, this, null),
            )

            observeWhenStarted(
                viewModel.errorEvents,
                viewLifecycleOwner,
                block = ReportErrorCollector(fragmentLayout, null),
            )
            fragmentLayout.toolbar.setNavigationOnClickListener(ClickRouter(10, this))
            // The id is filled only here, after the view exists, so form.id stays at its initial
            // value until onViewCreated runs.
            form.id = navArgs.message.id
        }
    }

    /**
     * Records the reason as its toString() text and enables submit. It then refreshes the counter
     * with the current text length, so the view model also gets a delayed ReportCountTask on each
     * reason change.
     */
    fun onReasonSelected(reason: ReportReason) {
        form.reasonType = reason.toString()
        viewModel.submitEnabled.value = true
        binding?.let { layout ->
            layout.etReport.text?.length?.let { length ->
                updateCharacterCount(length)
            }
        }
    }

    fun updateCharacterCount(length: Int) {
        binding?.let { layout ->
            val msgCount = layout.tvReportCharacterCount
            val charCounterLabel = getString(R.string.char_counter)
            // Fills the label's two format arguments with the current length and the fixed limit;
            // for example, 120 typed characters gives format(120, 5000).
            val formattedCount = charCounterLabel.format(length, 5000)
            msgCount.text = formattedCount
        }
        // Runs even when binding is null, and a new Timer is created on each call, with the task
        // firing 50 ms later.
        Timer().schedule(ReportCountTask(viewModel, length), 50)
    }
}
