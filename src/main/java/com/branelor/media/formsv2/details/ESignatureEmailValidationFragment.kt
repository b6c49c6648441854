/*
 * Lets the user enter an email address and then a verification code as part of an e-signature
 * flow, and reports the outcome to the previous screen. onCreateView inflates the layout, requires
 * every listed child to exist and keeps the interactive ones in `binding`. onViewCreated starts on
 * the email step with the code step hidden and enables the send-code button only when the current
 * text matches `EmailPatterns.EMAIL`. It also wires the buttons, the code view and the text field,
 * and ties the view model's `answerData` LiveData and `uiState` flow to the view lifecycle.
 * returnValidationResult posts an "EmailValidation" result and navigates up.
 */
package com.branelor.media.formsv2.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import bindings.EmailFormBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.OtpView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import esignature.ClickAction
import esignature.ConsumerLambda
import app.ui.callbacks.ActionClickListener
import esignature.EmailFormUiState
import esignature.EmailValidationCollector
import esignature.EmailValidationViewModel
import app.ui.callbacks.FieldTextWatcher
import esignature.FragmentClickListener
import esignature.FragmentSupplier
import app.ui.callbacks.MultiActionFunction
import esignature.ObserverWrapper
import app.ui.callbacks.ViewModelInitializer
import extensions.FlowCollectHelper
import app.ui.compose2.AppUtils
import app.ui.compose2.FragmentViewModelHelper
import jobs.SubmitEmailCoroutine
import navigation.ClassContext
import patterns.EmailPatterns
import shared.FragmentLambda
import views.ViewFinder

/**
 * Hilt injection needs this annotation together with the generated `Hilt_` base class that the
 * fragment extends.
 */
@AndroidEntryPoint
class ESignatureEmailValidationFragment : Hilt_ESignatureEmailValidationFragment() {

    var binding: EmailFormBinding? = null
    val args = ClassContext(EmailFormUiState::class, FragmentSupplier(this, 0))
    /**
     * The view model is created on first access of `viewModel.value`, and the helpers passed here
     * share the same `owner` lazy.
     */
    val viewModel = run {
        // The view model is owned by this fragment; its owner is resolved lazily.
        val owner = lazy(LazyThreadSafetyMode.NONE, FragmentLambda(5, FragmentSupplier(this, 1)))
        FragmentViewModelHelper.createViewModelLazy(
            this,
            EmailValidationViewModel::class,
            SubmitEmailCoroutine(1, owner),
            SubmitEmailCoroutine(2, owner),
            ViewModelInitializer(0, this, owner),
        )
    }
    var pendingEmail: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = layoutInflater.inflate(R.layout.esignature_email_validation, container, false)

        // Every required child must be present; the id of the first missing one is reported.
        var missingId = R.id.auth_code_cl
        // `missingId` moves forward before each lookup, so the exception always names the first
        // child that was null, for example otpView when everything before it was found.
        val authCodeLayout = ViewFinder.findChildViewById(R.id.auth_code_cl, view) as ConstraintLayout?
        if (authCodeLayout != null) {
            missingId = R.id.back_button
            val backButton = ViewFinder.findChildViewById(R.id.back_button, view) as AppCompatImageButton?
            if (backButton != null) {
                missingId = R.id.btn_resend_code
                val resendButton = ViewFinder.findChildViewById(R.id.btn_resend_code, view) as Button?
                if (resendButton != null) {
                    missingId = R.id.cancel_button
                    val cancelButton = ViewFinder.findChildViewById(R.id.cancel_button, view) as MaterialButton?
                    if (cancelButton != null) {
                        // The root cast happens before the remaining lookups, so a root that is
                        // not a ConstraintLayout throws ClassCastException even if later children
                        // are missing.
                        val root = view as ConstraintLayout
                        missingId = R.id.cv_assignment_details
                        // The assignment details card, email title, description, icon group,
                        // textView2, til_answer, title and tv_receive_email are only checked for
                        // presence and are not stored in the binding.
                        if ((ViewFinder.findChildViewById(R.id.cv_assignment_details, view) as MaterialCardView?) != null) {
                            missingId = R.id.email_address_title
                            if ((ViewFinder.findChildViewById(R.id.email_address_title, view) as TextView?) != null) {
                                missingId = R.id.email_validation_cl
                                val emailValidationLayout =
                                    ViewFinder.findChildViewById(R.id.email_validation_cl, view) as ConstraintLayout?
                                if (emailValidationLayout != null) {
                                    missingId = R.id.email_validation_description
                                    if ((ViewFinder.findChildViewById(R.id.email_validation_description, view) as TextView?) != null) {
                                        missingId = R.id.et_answer
                                        val answerEditText =
                                            ViewFinder.findChildViewById(R.id.et_answer, view) as TextInputEditText?
                                        if (answerEditText != null) {
                                            missingId = R.id.icon_group
                                            if ((ViewFinder.findChildViewById(R.id.icon_group, view) as LinearLayoutCompat?) != null) {
                                                missingId = R.id.iv_verification_lock
                                                val lockIcon =
                                                    ViewFinder.findChildViewById(R.id.iv_verification_lock, view) as ImageView?
                                                if (lockIcon != null) {
                                                    missingId = R.id.otpView
                                                    val otpView = ViewFinder.findChildViewById(R.id.otpView, view) as OtpView?
                                                    if (otpView != null) {
                                                        missingId = R.id.send_code_button
                                                        val sendCodeButton =
                                                            ViewFinder.findChildViewById(R.id.send_code_button, view) as MaterialButton?
                                                        if (sendCodeButton != null) {
                                                            missingId = R.id.textView2
                                                            if ((ViewFinder.findChildViewById(R.id.textView2, view) as TextView?) != null) {
                                                                missingId = R.id.til_answer
                                                                if ((ViewFinder.findChildViewById(R.id.til_answer, view) as TextInputLayout?) != null) {
                                                                    missingId = R.id.title
                                                                    if ((ViewFinder.findChildViewById(R.id.title, view) as AppCompatTextView?) != null) {
                                                                        missingId = R.id.toolbar
                                                                        val toolbar =
                                                                            ViewFinder.findChildViewById(R.id.toolbar, view) as ConstraintLayout?
                                                                        if (toolbar != null) {
                                                                            missingId = R.id.tv_receive_email
                                                                            if ((ViewFinder.findChildViewById(R.id.tv_receive_email, view) as TextView?) != null) {
                                                                                // The binding holds the root plus ten children (the
                                                                                // two step layouts, the back, resend, cancel and
                                                                                // send-code buttons, the answer field, the lock
                                                                                // icon, the code view and the toolbar), eleven views
                                                                                // in all.
                                                                                binding = EmailFormBinding(
                                                                                    root,
                                                                                    authCodeLayout,
                                                                                    backButton,
                                                                                    resendButton,
                                                                                    cancelButton,
                                                                                    emailValidationLayout,
                                                                                    answerEditText,
                                                                                    lockIcon,
                                                                                    otpView,
                                                                                    sendCodeButton,
                                                                                    toolbar,
                                                                                )
                                                                                return root
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If `binding` is null, none of the visibility changes, listeners or observers below are
        // set up.
        with(binding) {

            // The screen always opens on the email step: the email section is made visible and the
            // code section gone, whatever state it was in before.
            this?.also { binding ->

                (binding.emailValidationLayout as ConstraintLayout).visibility = View.VISIBLE
                (binding.authCodeLayout as ConstraintLayout).visibility = View.GONE

                val answerEditText = binding.answerEditText as TextInputEditText
                // `matches()` requires the whole field text to fit the pattern, not just a part of
                // it; text already in the field, such as restored input, decides the initial
                // state.
                val matches = EmailPatterns.EMAIL
                    .matcher(
                        answerEditText.text.toString(),
                    )
                    .matches()

                val sendCodeButton: View = binding.sendCodeButton as MaterialButton
                // The enabled state is computed once here from the current text; this method does
                // not recompute it later.
                sendCodeButton.isEnabled = matches
                // The click listener receives the binding, the button, this fragment and index 0.
                sendCodeButton.setOnClickListener(
                    ActionClickListener(binding, sendCodeButton, this@ESignatureEmailValidationFragment, 0),
                )

                (binding.resendButton as Button).setOnClickListener(
                    FragmentClickListener(this@ESignatureEmailValidationFragment, 0),
                )

                (binding.otpView as OtpView).setOnTextChanged(ConsumerLambda(0, binding))

                // The watcher is added after the initial enabled state is set, so that first
                // evaluation does not pass through it.
                answerEditText.addTextChangedListener(FieldTextWatcher(0, binding))

                (binding.backButton as AppCompatImageButton).setOnClickListener(
                    ClickAction(0, binding, this@ESignatureEmailValidationFragment),
                )

                (binding.cancelButton as MaterialButton).setOnClickListener(
                    FragmentClickListener(this@ESignatureEmailValidationFragment, 1),
                )

                (viewModel.value as EmailValidationViewModel).answerData.observe(
                    viewLifecycleOwner,
                    ObserverWrapper(MultiActionFunction(0, this@ESignatureEmailValidationFragment, binding)),
                )

                // Both `answerData` and `uiState` are bound to `viewLifecycleOwner`, so their
                // updates stop when the view is destroyed and the fragment instance itself is
                // kept. The flow is collected only while that lifecycle is at least started.
                FlowCollectHelper.collectWhenStarted(
                    (viewModel.value as EmailValidationViewModel).uiState,
                    viewLifecycleOwner,
                    EmailValidationCollector(this@ESignatureEmailValidationFragment, null),
                )
            }
        }
    }

    /**
     * `email` may be null and is put into the bundle as null. For example,
     * returnValidationResult(null, false) yields otp_validated=false and a null otp_email. The
     * result is stored before navigateUp so it is ready when the previous destination resumes.
     */
    fun returnValidationResult(email: String?, otpValidated: Boolean) {
        AppUtils.setFragmentResult(
            this,
            "EmailValidation",
            bundleOf(
                "otp_validated" to otpValidated,
                "otp_email" to email,
            ),
        )

        FlowCollectHelper.navController(this).navigateUp()
    }
}
