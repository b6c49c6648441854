/*
 * Shows one assignment: it loads the assignment by the id in the navigation arguments, copies the
 * view model's title, instructions, feedback, submission response and progress state into the view
 * binding, and passes clicks, sent comments and back presses to the view model. The binding exists
 * only between onCreateView and onDestroyView, and every observer and collector is tied to
 * viewLifecycleOwner, so none outlives the view. Leaving the screen is driven by the view model: a
 * true dismissDialog pops the back stack, and each navigationEvent direction is navigated to.
 */
package com.branelor.submit.assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.submitassignment.SubmitAssignmentViewModel
import app.submitassignment.ViewAssignmentArgs
import com.branelor.attachments.expandable.list.ExpandableAttachmentList
import dagger.hilt.android.AndroidEntryPoint
import databinding.ViewAssignmentBinding
import kotlinx.coroutines.flow.collectLatest
import media.AudioPlayerAdapter
import util.collectWithLifecycle

@AndroidEntryPoint
class ViewAssignmentFragment : Hilt_ViewAssignmentFragment() {

    val viewModel: SubmitAssignmentViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    private var binding: ViewAssignmentBinding? = null
    /**
     * Built on first use; the selectedIndex observer keeps its selection in step with the view
     * model.
     */
    private val adapter by lazy {
        AudioPlayerAdapter()
    }
    private val navArgs: ViewAssignmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewAssignmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, including a return to this screen from the back stack, so
        // the assignment is loaded again each time.
        viewModel.loadAssignment(navArgs.assignmentId)

        binding!!.tvInstructions.apply {
            setOnClickListener { viewModel.sendMessageToApp(context) }
        }
        binding!!.attachmentsList.setOnClickListener { viewModel.showSubmissionDialog() }
        // The submitting observer also writes bOptions.isEnabled, so the last emission wins: if
        // submitEnabled is true and then submitting becomes true, the button ends up disabled.
        viewModel.submitEnabled.observe(viewLifecycleOwner) { binding!!.bOptions.isEnabled = it == true }
        binding!!.cvSubmissionHistory.apply {
            setOnClickListener { viewModel.onSubmissionHistoryClicked() }
        }
        viewModel.titleState.observe(viewLifecycleOwner) { binding!!.tvTitle.text = it }
        binding!!.toolbar.apply {
            setNavigationOnClickListener { viewModel.dismiss() }
        }
        viewModel.assignment.observe(viewLifecycleOwner) { binding!!.tvInstructions.text = it.instructions }
        binding!!.haveQuestionView.setOnSendMessageClickListener { message ->
            message?.let { viewModel.onUserCommittedCommentText(it) }
        }
        viewModel.errorResId.observe(viewLifecycleOwner) {
            // A null value returns from the observer without showing a toast.
            Toast.makeText(requireContext(), it ?: return@observe, Toast.LENGTH_SHORT).show()
        }

        // Runs in the view's lifecycle, so it is cancelled when the view is destroyed
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // This collector and the submitting observer both set the progress indicator's
            // visibility, so whichever emits last decides it.
            viewModel.loadAssignmentStateFlow.collectLatest { binding?.progressIndicatorContainer?.isVisible = it }
        }
        viewModel.submitting.observe(viewLifecycleOwner) { binding!!.bOptions.isEnabled = it != true }

        // This also collects in the view's lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.submissionStateFlow.collectLatest { binding?.tvSubmissionResponse?.text = it }
        }
        viewModel.loadingEvent.observe(viewLifecycleOwner) { clearAttachmentLists() }
        viewModel.sentMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), com.branelor.bereaind.R.string.message_sent, Toast.LENGTH_SHORT).show()
        }
        viewModel.selectedIndex.observe(viewLifecycleOwner) { adapter.selectedIndex = it }
        // The value starts false; only a dismiss (true) leaves the screen.
        viewModel.dismissDialog.observe(viewLifecycleOwner) { if (it == true) findNavController().popBackStack() }
        viewModel.submitting.observe(viewLifecycleOwner) { binding!!.progressIndicatorContainer.isVisible = it == true }
        viewModel.feedback.collectWithLifecycle(viewLifecycleOwner) {
            binding?.tvTeacherFeedback?.text = it
        }
        // The submission history and the saved submission open through the view model's navigation.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigationEvent.collect { direction -> findNavController().navigate(direction) }
        }

        // A back press calls dismiss instead of popping directly, so leaving the screen always
        // goes through the dismissDialog observer. The callback is removed with the view's
        // lifecycle.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.dismiss() }
    }

    /**
     * The two lists are toggled rather than collapsed, so each loading event flips their current
     * expanded state, while the instructions are always collapsed.
     */
    private fun clearAttachmentLists() {
        ExpandableAttachmentList.toggleExpanded(binding!!.etlAttachments)
        ExpandableAttachmentList.toggleExpanded(binding!!.attachmentsList)
        binding!!.tvInstructions.collapse()
    }
}
