/*
 * Shows one form's questions in a list and hands all form logic to QuestionViewModel. onCreate
 * builds the adapter, onCreateView stores the binding, and onViewCreated wires the toolbar,
 * description card, list, privacy link and the collectors for loading, announcements, events,
 * forms and questions. A fragment result keyed "Approved", sent by the disclosure screen, goes to
 * the view model and then every list row is redrawn. Leaving by the toolbar or by back goes
 * through one confirmation dialog.
 */
package com.branelor.forms.ui.details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.RoomsFormsDetailFragmentBinding
import details.QuestionViewModel
import details.RoomsFormsDetailAdapter
import details.RoomsFormsDetailsFragmentArgs
import extensions.collectWhenStarted
import extensions.showConfirmDialog
import flows.collectOnLifecycle
import kotlinx.coroutines.launch
import views.hideKeyboard

@AndroidEntryPoint
class RoomsFormsDetailsFragment : Hilt_RoomsFormsDetailsFragment() {


    val viewModel: QuestionViewModel by viewModels()

    val navArgs: RoomsFormsDetailsFragmentArgs by navArgs()

    lateinit var roomsFormsDetailAdapter: RoomsFormsDetailAdapter

    var viewBinding: RoomsFormsDetailFragmentBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate, not per view, so the same adapter is reused when the view is
        // recreated; reading viewModel here is the first access of the lazy viewModels() delegate.
        roomsFormsDetailAdapter =
            RoomsFormsDetailAdapter(
                viewModel,
                parentFragmentManager
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RoomsFormsDetailFragmentBinding.inflate(layoutInflater, container, false).let {
            viewBinding = it
            it.root
        }
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding?.apply {
            toolbar.setNavigationOnClickListener {
                showExitConfirmation()
            }
            root.announceForAccessibility(
                navArgs.formItem.attributes.name
            )
            toolbar.title = navArgs.formItem.attributes.name

            // The card shows only when the trimmed description has text, so a description of only
            // spaces hides it.
            card.isVisible = navArgs.formItem.attributes.description.trim().isNotEmpty()

            val description = navArgs.formItem.attributes.description.trim()

            // The callback passes a value that becomes the "see more" label's text; tapping that
            // label toggles the description.
            tvDescription.setExpandableText(description, true, true, false) {
                tvSeeMore.text = it
            }

            btnSubmitForm.setOnClickListener {
                viewModel.submitForm()
            }
            tvSeeMore.setOnClickListener {
                tvDescription.toggle()
            }

            rvFormQuestions.apply {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = roomsFormsDetailAdapter
                setHasFixedSize(false)
                // The action is masked so pointer-index bits are ignored, and ACTION_UP counts as
                // a click for accessibility; the event is passed to the list's own onTouchEvent,
                // and returning false lets normal dispatch continue.
                setOnTouchListener { v, event ->
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> {
                            v.performClick()
                        }
                    }
                    v.onTouchEvent(event)
                    false
                }
            }

            tvFormPrivacyPolicy.setOnClickListener {
                findNavController().navigate(
                    RoomsFormsDetailsFragmentDirections.toPrivacyPolicy()
                )
            }

            // Result sent back by the e-signature disclosure agreement screen
            setFragmentResultListener("Approved") { _, result ->
                viewModel.onDisclosureApproved(result)
                // Rebinds every row, since the approval may change any row.
                rvFormQuestions.adapter?.notifyDataSetChanged()
            }

            viewModel.apply {
                // Runs on each view creation, before the collectors below start.
                viewModel.setupFormItem(navArgs.formItem)
                // Not gated on a lifecycle state, so the progress overlay keeps updating until the
                // view's scope is cancelled.
                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.isLoading.collect {
                        progressIndicatorContainer.isVisible = it
                    }
                }
                // Announces the form title only while the view is at least STARTED.
                viewModel.uiState.collectWhenStarted(viewLifecycleOwner, Lifecycle.State.STARTED) {
                    viewBinding?.root?.announceForAccessibility(
                        it.formTitleAnnouncement
                    )
                }
                // Only CloseForm is handled; any other event is dropped.
                viewModel.events.collectWhenStarted(viewLifecycleOwner) {
                    when (it) {
                        QuestionViewModel.QuestionViewModelEvents.CloseForm -> findNavController().navigateUp()
                        else -> {}
                    }
                }

                // The emitted value is ignored; each emission submits the adapter's current list
                // together with the form id.
                viewModel.forms.observe(viewLifecycleOwner) {
                    viewModel.formSubmit(
                        roomsFormsDetailAdapter.currentList,
                        navArgs.formItem.id,
                        requireContext()
                    )
                }

            }
            // Tied to the view lifecycle, so the back callback is removed when the view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                showExitConfirmation()
            }
        }
        // Outside the binding block, so the list is kept in sync even when viewBinding is null.
        viewModel.questions.collectOnLifecycle(viewLifecycleOwner) {
            roomsFormsDetailAdapter.submitList(it)
        }
    }

    /**
     * Hides the keyboard first, then asks; the dialog's callback navigates up.
     */
    fun showExitConfirmation() {
        viewBinding?.root?.let {
            hideKeyboard(it)
        }
        showConfirmDialog(
            requireContext(),
            R.string.forms_exit_title,
            R.string.forms_exit_message,
        ) { _, _ ->
            findNavController().navigateUp()
        }
    }
}
