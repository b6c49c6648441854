/*
 * Shows one form for filling in: it reads the form passed as a navigation argument for the header,
 * close date and description, and hands the question list to an adapter built on the
 * fragment-scoped view model. After the view is created, the fragment only observes the view model
 * and fragment results, turning each emission into a view change, a scroll, a navigation or a
 * dialog. Several sources switch the same progress overlay, so whichever emits last decides
 * whether it shows. Sign-in takes three steps: an "Approved" fragment result starts it in the view
 * model, a ShowOAuthView event opens the dialog, and an UpdateAuthToken event passes the token
 * back. Both the on-screen back button and system back go through handleBackPress.
 */
package com.branelor.media.formsv2.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.formatWithPattern
import extensions.launchObservation
import extensions.localePatterns
import extensions.showConfirmationDialog
import flows.hookWithNullableIntensityFlow
import app.attachments.ui.QuestionsAdapter
import formbinding.EventItemBinding
import formdetails.DetailsArgs
import formdetails.FormV2ViewModel
import app.ui.helpers.AvatarLoader
import app.ui.binding.FileUploadBinding
import app.ui.callbacks.FormDetailsStyleUpdater
import app.ui.callbacks.FormEventHandler
import app.ui.callbacks.MultiActionFunction
import esignature.ObserverWrapper
import kotlinx.coroutines.launch
import links.ClickableLinkMovement
import softinput.SoftInputHelper
import softinput.SoftInputMode
import strings.isPresent

@AndroidEntryPoint
class FormV2DetailsFragment : Hilt_FormV2DetailsFragment() {

    /**
     * Scoped to this fragment, so the adapter built in onCreate and every observer below share one
     * instance that survives view recreation.
     */
    val formViewModel: FormV2ViewModel by viewModels()

    /**
     * Created once per fragment instance in onCreate, so it outlives each view; onDestroyView
     * detaches it from the list.
     */
    lateinit var individualFormAdapter: QuestionsAdapter
    private val detailsArgs: DetailsArgs by navArgs()
    var pendingValue: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before any view exists, because onViewCreated attaches this same instance to the
        // question list.
        individualFormAdapter = QuestionsAdapter(formViewModel)
        formViewModel.privacyPolicyUrl = resources.getString(R.string.privacy_policy_url)
        formViewModel.privacyPolicyTitle = resources.getString(R.string.privacy_policy_title)
    }

    /**
     * Set only between onCreateView and onDestroyView; later callbacks reach it through safe
     * calls, so they do nothing once the view is gone.
     */
    private var binding: EventItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return EventItemBinding.inflate(layoutInflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter first unregisters the list from it, so the longer-lived adapter
        // does not keep the old view tree alive.
        binding?.rvQuestions?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Pan mode holds only while this screen is resumed; onPause puts the window back into
        // resize mode.
        SoftInputHelper.setMode(
            window = requireActivity().window,
            mode = SoftInputMode.ADJUST_PAN
        )
    }

    override fun onPause() {
        super.onPause()
        SoftInputHelper.setMode(
            window = requireActivity().window,
            mode = SoftInputMode.ADJUST_RESIZE
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {
            viewLifecycleOwner.lifecycleScope.launch {
                formViewModel.viewState.collect { state -> formName.text = state.formName }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                formViewModel.submitState.collect { isSubmitting ->
                    progressIndicatorContainer.isVisible = isSubmitting
                }
            }

            // The layout and the text inside it are switched separately: the layout follows
            // whether a close date exists, while passEnabled below can still hide just the text.
            closeDateLayout.visibility =
                if (detailsArgs.form.closeDate.isPresent) View.VISIBLE else View.GONE
            if (detailsArgs.form.closeDate.isPresent) {
                localePatterns()
                // The pattern gives an abbreviated month, two-digit day and four-digit year, then
                // 12-hour time, an AM/PM marker and the short zone name in brackets.
                detailsArgs.form.closeDate.formatWithPattern(
                    "MMM dd, yyyy 'at' hh:mm aa (z)"
                ).also {
                    closeDateTv.text = it
                }
            }

            tvFormDescription.apply {

                isVisible = detailsArgs.form.description.isPresent

                if (detailsArgs.form.description.isPresent) {

                    setExpandableText(detailsArgs.form.description)

                    // A tapped link in the description opens through an ACTION_VIEW intent for its
                    // URL.
                    movementMethod = ClickableLinkMovement().apply {

                        listener = { url: String ->

                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }
                    }
                    root.context.run {

                        background = ContextCompat.getDrawable(
                            this, R.drawable.form_description_background
                        )
                        // Tints the drawable just loaded with the primary colour.
                        background.setTint(
                            ContextCompat.getColor(this, R.color.colorPrimary)
                        )
                    }
                }
            }

            rvQuestions.apply {

                layoutManager = LinearLayoutManager(requireContext())

                adapter = individualFormAdapter

                setHasFixedSize(false)

                // Keeps the parent from taking over touch gestures on the question list
                setOnTouchListener { touched, _ ->
                    touched.parent.requestDisallowInterceptTouchEvent(true)
                    // Returning false leaves the event unconsumed, so the list still scrolls
                    // normally.
                    false
                }
            }

            backButton.setOnClickListener { handleBackPress() }

            // Bound to the view lifecycle, so the callback is removed with the view, and system
            // back runs the same check as the button.
            requireActivity().onBackPressedDispatcher
                .addCallback(viewLifecycleOwner) { handleBackPress() }

            formViewModel.apply {
                formStructure.launchObservation(viewLifecycleOwner) { structureUpdater.updateStructureUI() }
                questionsFlow.launchObservation(viewLifecycleOwner) {
                    // Each questions update redraws the list; rows report back by position through
                    // validateQuestion.
                    questionsUpdater.updateQuestionsUI(
                        validationCallback = { position -> validateQuestion(position) }
                    )
                }
                onValidated.observe(viewLifecycleOwner) { progressIndicatorContainer.isVisible = false }
                // Partial changes push a data set into the adapter, whereas onQuestionsReset below
                // forces a full rebind of the data it already holds.
                onNotifyAdapterItemsChanged.observe(viewLifecycleOwner) {
                    individualFormAdapter.updateDataSet(it)
                }
                // Scrolls to the question that failed validation.
                onSetFocusToInvalidatedPosition.observe(viewLifecycleOwner) { position ->
                    binding?.rvQuestions?.smoothScrollToPosition(position)
                }
                questionCountText.observe(viewLifecycleOwner) { tvQuestionCount.text = it }
                onQuestionsReset.observe(viewLifecycleOwner) {
                    individualFormAdapter.notifyDataSetChanged()
                }
                // Any emission closes the screen, whatever its value.
                notificationFlow.launchObservation(viewLifecycleOwner) {
                    findNavController().navigateUp()
                }
                // A sent form goes back to the list with its message; a failed send says so here.
                submitResult.observe(viewLifecycleOwner, ObserverWrapper(MultiActionFunction(1, this@run, this@FormV2DetailsFragment)))
                emptySubmission.observe(viewLifecycleOwner, ObserverWrapper(FormEventHandler(FileUploadBinding(root, rvQuestions), 1)))
                adaptiveUiFlow.launchObservation(viewLifecycleOwner) { FormDetailsStyleUpdater(this@FormV2DetailsFragment, header)(it) }

                // Shows the overlay before sign-in starts; the dialog and token then arrive as
                // events handled below.
                setFragmentResultListener("Approved") { _, _ ->
                    progressIndicatorContainer.isVisible = true
                    tryStartOAuthFlow()
                }

                // A cancelled validation leaves the form unsent.
                setFragmentResultListener("EmailValidation") { _, result ->
                    if (result.getBoolean("otp_validated")) formShouldBeSubmitted()
                }

                // Refresh drives the same overlay as submitState, onValidated and the Approved
                // result, so its latest value can override theirs.
                refresh.launchObservation(viewLifecycleOwner) { binding?.progressIndicatorContainer?.isVisible = it }
            }
        }

        // adaptiveUiFlow is observed a second time here, only to request a new layout of the root.
        formViewModel.adaptiveUiFlow.hookWithNullableIntensityFlow(viewLifecycleOwner) {
            binding?.root?.requestLayout()
        }
        formViewModel.events.launchObservation(viewLifecycleOwner) { event ->
            when (event) {
                is FormV2ViewModel.Event.UpdateAuthToken -> {
                    // Hands the event's token back to finish the flow that the Approved result
                    // started.
                    formViewModel.finishOAuthFlow(event.token)
                }

                is FormV2ViewModel.Event.ShowOAuthView -> {
                    // The dialog gets its URL and tag before it is shown on the activity's
                    // fragment manager, with no transaction tag.
                    val dialog = FormV2FragmentSocialAuthenticationDialog()
                    dialog.apply {
                        oAuthUrl = event.url
                        oAuthTag = event.tag
                    }.apply {
                        show(requireActivity().supportFragmentManager, null)
                    }
                }
            }
        }
        // The question count shows only while easEnabled is true.
        formViewModel.easEnabled.observe(viewLifecycleOwner) { b: Boolean ->
            binding?.tvQuestionCount?.isVisible = b

        }
        // The opposite sense: a true passEnabled hides the close date text.
        formViewModel.passEnabled.observe(viewLifecycleOwner) { b: Boolean ->
            binding?.closeDateTv?.isVisible = !b

        }
    }

    /*-------------------Navigation section-----------------------*/

    fun handleBackPress() {
        // Hides the keyboard first, so it does not linger over the confirmation dialog or the
        // previous screen.
        binding?.run {
            AvatarLoader.hideKeyboard(view = root)
        }
        // If even one question reports valid, leaving asks for confirmation; with none, or with an
        // empty list, the screen closes at once. Either way the view model's handleBackPress runs
        // before navigating up.
        when (formViewModel.questions.value.any { question -> question.isValid() }) {
            true -> {
                showConfirmationDialog(
                    requireContext(),
                    R.string.forms_exit_title,
                    R.string.forms_exit_message
                ) {
                    formViewModel.handleBackPress()
                    findNavController().navigateUp()
                }
            }

            false -> {
                formViewModel.handleBackPress()
                findNavController().navigateUp()
            }
        }
    }

}
