/*
 * Drives the submit-assignment screen: when the view is created it asks the view model to load the
 * assignment whose id comes from the navigation arguments, then sends clicks, text edits and back
 * presses to the view model and draws its LiveData and flow outputs into the binding. Navigation,
 * message and event flows are collected in coroutines tied to the view's lifecycle. The progress
 * indicator and the create and cancel buttons are set both by the submitting LiveData and by the
 * state flow, so whichever emits last decides. The edit-attachment dialog is found by tag and
 * driven by selectedIndex and dismissDialog.
 */
package com.branelor.submit.assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.submitassignment.AssignmentEventHandler
import app.submitassignment.SubmitAssignmentArgs
import app.submitassignment.SubmitAssignmentEvent
import app.submitassignment.SubmitAssignmentViewModel
import app.submitassignment.SubmitAssignmentViewState
import app.submitassignment.SubmitAttachmentAdapter
import app.ui.helpers.collectWith
import com.branelor.bereaind.R
import com.branelor.bereaind.databinding.SubmitAssignmentFragmentBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterIsInstance

@AndroidEntryPoint
class SubmitAssignmentFragment : Hilt_SubmitAssignmentFragment() {

    val viewModel: SubmitAssignmentViewModel by viewModels()

    private val argsHolder: SubmitAssignmentArgs by navArgs()

    /**
     * Dialogs are looked up in the activity's fragment manager, not the child one, so the
     * edit-attachment dialog is found only if it was added there under its TAG.
     */
    private val dialogFragmentManager by lazy { requireActivity().supportFragmentManager }

    private lateinit var adapter: SubmitAttachmentAdapter

    /**
     * Assigned in onCreateView and read with !! everywhere else, so any use before onCreateView
     * throws NullPointerException.
     */
    var binding: SubmitAssignmentFragmentBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = SubmitAssignmentFragmentBinding.inflate(
        inflater,
        container,
        false,
    ).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, so a view rebuilt from the back stack loads the same
        // assignment again.
        viewModel.loadAssignment(argsHolder.assignmentId)

        binding!!.tvInstructions.setOnClickListener { viewModel.showFullInstructions() }
        binding!!.attachmentsList.setOnClickListener { viewModel.toggleAttachments() }
        viewModel.attachmentsExpanded.observe(
            viewLifecycleOwner,
        ) { attachmentsExpanded ->
            binding!!.rvAttachments.isVisible = attachmentsExpanded
        }
        binding!!.cvSubmissionHistory.setOnClickListener { viewModel.onSubmissionHistoryClick() }
        binding!!.toolbar.setNavigationOnClickListener { viewModel.onButtonBackPressed() }
        viewModel.title.observe(
            viewLifecycleOwner,
        ) { binding!!.toolbar.title = it }
        viewModel.assignment.observe(
            viewLifecycleOwner,
        ) { assignment ->
            binding!!.tvTitle.text = assignment.title
        }
        binding!!.bCreate.setOnClickListener { viewModel.onCreateSubmissionButtonClick() }
        binding!!.bCancel.setOnClickListener { viewModel.onCancelSubmissionButtonClick() }
        binding!!.haveQuestionView.setOnSendMessageClickListener { message ->
            viewModel.sendMessage(message)
        }
        // A null resource id returns from the observer early, so no snackbar appears.
        viewModel.errorResId.observe(
            viewLifecycleOwner,
        ) { messageId ->
            Snackbar.make(binding!!.root, messageId ?: return@observe, Snackbar.LENGTH_SHORT)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .show()
        }
        // Collected on the view's lifecycle: a view made again on return adds no second collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigationEvent.collect { direction -> findNavController().navigate(direction) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only SubmitAssignmentEvent instances reach the handler; other event types on the
            // flow are dropped.
            viewModel.events.filterIsInstance<SubmitAssignmentEvent>().collect(AssignmentEventHandler(this@SubmitAssignmentFragment, 0))
        }
        // Comparing with true makes a null value count as not submitting, which leaves both
        // buttons enabled.
        viewModel.submitting.observe(
            viewLifecycleOwner,
        ) { value ->
            binding!!.bCreate.isEnabled = value != true
            binding!!.bCancel.isEnabled = value != true
        }
        binding!!.etSubmissionResponse.addTextChangedListener { viewModel.onChangeSubmissionResponse(it.toString()) }
        // Built for each new view with the view model, and assigned before the attachments
        // observer below that calls submitList on it.
        adapter = SubmitAttachmentAdapter(viewModel)
        binding!!.rvAttachments.adapter = adapter
        viewModel.attachments.observe(
            viewLifecycleOwner,
        ) { attachments -> adapter.submitList(attachments?.takeIf { it.isNotEmpty() }) }
        binding!!.bAddAttach.setOnClickListener { viewModel.onAddAttachmentClick() }
        viewModel.comments.observe(
            viewLifecycleOwner,
        ) { view -> binding!!.haveQuestionView.updateCommentsView(view) }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.messageEvent.collect { message ->
                Snackbar.make(binding!!.root, message, Snackbar.LENGTH_SHORT).show()
            }
        }
        viewModel.loadingEvent.observe(
            viewLifecycleOwner,
        ) { isLoadingEvent ->
            binding!!.haveQuestionView.changeSendMessageState(isLoadingEvent)
        }
        viewModel.sentMessage.observe(
            viewLifecycleOwner,
        ) { message ->
            binding!!.haveQuestionView.addSentMessage(message)
        }
        // The safe cast drops the update when no dialog with this tag is present or it is of
        // another type.
        viewModel.selectedIndex.observe(
            viewLifecycleOwner,
        ) { updated ->
            (
                dialogFragmentManager.findFragmentByTag(EditAttachmentDialogFragment.TAG) as? EditAttachmentDialogFragment
                )?.onSelectedIndexChanged(updated)
        }
        viewModel.dismissDialog.observe(
            viewLifecycleOwner,
        ) {
            // The cast here is unchecked: a fragment under this tag that is not a DialogFragment
            // would throw ClassCastException.
            dialogFragmentManager.findFragmentByTag(EditAttachmentDialogFragment.TAG)
                ?.let { dismiss ->
                    (dismiss as DialogFragment).dismiss()
                }
        }
        viewModel.submitting.observe(
            viewLifecycleOwner,
        ) {
            // This writes the same container as the state collector below; e.g. if submitting
            // emits true after the state last emitted non-Submitting, the indicator shows.
            binding!!.progressIndicatorContainer.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.state.collectWith(viewLifecycleOwner) {
            binding!!.progressIndicatorContainer.isVisible = it is SubmitAssignmentViewState.Submitting
            binding!!.bCreate.isEnabled = it !is SubmitAssignmentViewState.Submitting
            binding!!.bCancel.isEnabled = it !is SubmitAssignmentViewState.Submitting
        }

        // The callback is tied to the view's lifecycle, so it is removed with the view; while it
        // is registered, a system back press goes to the view model in the same way as the
        // toolbar's navigation icon.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onButtonBackPressed()
        }
    }
}
