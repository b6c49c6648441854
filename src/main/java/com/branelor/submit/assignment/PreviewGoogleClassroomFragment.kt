/*
 * Shows a preview of the assignment passed in the navigation arguments: its title, due date and
 * time, instructions and attachments. Each section is hidden when its data is empty. A tap on the
 * Google button is sent to the activity-scoped view model as an event. The same view model's event
 * stream is collected here to hide the keyboard and open the login screen with the same
 * assignment, or to reset the expandable views. The binding is non-null only between onCreateView
 * and onDestroyView, so every `binding!!` access must happen inside that window.
 */
package com.branelor.submit.assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import com.branelor.submit.assignment.PreviewGoogleClassroomBinding as FormQuestionBinding
import flows.collector
import strings.isDisplayable
import submission.SubmitAssignmentArgs
import app.submitassignment.SubmitAssignmentViewModel

@AndroidEntryPoint
class PreviewGoogleClassroomFragment : Hilt_PreviewGoogleClassroomFragment() {

    // Scoped to the hosting activity rather than to this fragment
    private val viewModel: SubmitAssignmentViewModel by viewModels(ownerProducer = { requireActivity() })
    private val args: SubmitAssignmentArgs by navArgs()

    /**
     * Nullable so the view hierarchy can be dropped in onDestroyView while the fragment lives on;
     * any `!!` access outside the view lifecycle throws.
     */
    private var binding: FormQuestionBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FormQuestionBinding.inflate(inflater,
                container,
                false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here releases the views, because the fragment object can outlive them, for
        // example on the back stack.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding!!.toolbar.title = args.assignment.title
        val dueDateTime = getString(
            R.string.due_date_time,
            args.assignment.dueDateFormatted,
            args.assignment.dueTimeFormatted
        )
        binding!!.tvDueDate.text = dueDateTime
        // The due line shows only when both the date and the time pass isDisplayable, so a
        // half-filled formatted string stays hidden.
        binding!!.tvDueDate
            .isVisible = args.assignment.dueDateFormatted.isDisplayable() && args.assignment.dueTimeFormatted.isDisplayable()
        binding!!.tvInstructionsTitle.isVisible = args.assignment.instructions.isNotEmpty()
        binding!!.tvInstructions.isVisible = args.assignment.instructions.isNotEmpty()
        binding!!.tvAttachmentTitle.isVisible = args.assignment.attachments.isNotEmpty()
        binding!!.attachmentsList.isVisible = args.assignment.attachments.isNotEmpty()
        binding!!.attachmentsList.showAttachments(args.assignment.attachments)
        // SPANNABLE makes the view store the text as a Spannable, so spans can be applied to it
        // later.
        binding!!.tvInstructions.setText(args.assignment.instructions,
            TextView.BufferType.SPANNABLE)
        // The click does not navigate here; it goes through the view model and comes back to the
        // collector below as a PreviewPinGoogleLoginEvent.
        binding!!.btnGoogle.setOnClickListener {
            viewModel.onEvent(GoogleClassroomPreviewEvent.PreviewPinGoogleLoginEvent)
        }
        binding!!.tvInstructions.setOnClickListener { resetViews() }
        binding!!.attachmentsList.setOnClickListener { resetViews() }
        // The host activity must implement OpenableActivity, or this cast throws
        // ClassCastException.
        binding!!.toolbar.setNavigationOnClickListener { (requireActivity() as OpenableActivity).closeDrawerIfOpen() }
        // Passing viewLifecycleOwner ties these handlers to the view's lifecycle, the same window
        // in which the binding is non-null.
        viewModel.events.collector(viewLifecycleOwner) { event ->
            when (event) {
                is GoogleClassroomPreviewEvent.PreviewPinGoogleLoginEvent -> {
                    // The keyboard is hidden before navigating, so it is not left open over the
                    // login screen.
                    hideKeyboard()
                    val action =
                        PreviewGoogleClassroomFragmentDirections.actionPreviewGoogleClassroomFragmentToGoogleClassroomLoginFragment(
                            args.assignment)
                    navController.navigate(action)
                }

                is GoogleClassroomPreviewEvent.ResetViewsEvent -> {
                    resetViews()
                }
            }
        }
    }

    /**
     * Shared by instruction taps, attachment taps and ResetViewsEvent; attachment visibility is
     * worked out again from the data after toggling, so an empty list stays hidden.
     */
    private fun resetViews() {
        binding!!.attachmentsList.toggleExpanded()
        binding!!.tvInstructions.collapse()
        binding!!.attachmentsList.isVisible = args.assignment.attachments.isNotEmpty()
    }
}
