/*
 * Shows a disclosure agreement screen and, on approval, reports the approval to the previous
 * screen. onCreate copies the question id and position out of the navigation args, and
 * onCreateView inflates the layout, checks that its required children exist and stores them in
 * `binding`. onViewCreated then attaches click listeners to the close and submit buttons, but only
 * if `binding` was set. finishWithApproval posts an "Approved" fragment result built from the
 * stored fields and the args' form, then navigates up, so it relies on onCreate having run first.
 */
package com.branelor.media.formsv2.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import bindings.DisclosureAgreementBinding
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton
import esignature.FragmentClickListener
import esignature.DisclosureAgreementArgs
import extensions.FlowCollectHelper
import app.ui.compose2.AppUtils
import fragment.FragmentParent
import navigation.ClassContext
import shared.FragmentLambda
import views.ViewFinder

class ESignatureDisclosureAgreementFragment : FragmentParent() {

    val args = ClassContext(DisclosureAgreementArgs::class, FragmentLambda(4, this))

    var approvedAt: String = ""

    var binding: DisclosureAgreementBinding? = null
    var questionId: String = ""
    var questionPosition: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if `args.value` is not a DisclosureAgreementArgs;
        // both values are read once here and are not refreshed later.
        questionId = (args.value as DisclosureAgreementArgs).questionId
        questionPosition = (args.value as DisclosureAgreementArgs).questionPosition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflating with attachToRoot false means the container only supplies layout params; the
        // fragment framework attaches the returned view.
        val view = layoutInflater.inflate(R.layout.esignature_disclosure_agreement_fragment, container, false)

        // Every required child must be present; the id of the first missing one is reported.
        var missingId = R.id.close_button
        // `missingId` is set before each lookup, so if for example the close button and divider
        // exist but optOutNotice is absent, the exception names optOutNotice.
        val closeButton = ViewFinder.findChildViewById(R.id.close_button, view) as AppCompatImageButton?
        if (closeButton != null) {
            missingId = R.id.divider2
            val divider = ViewFinder.findChildViewById(R.id.divider2, view)
            if (divider != null) {
                missingId = R.id.optOutNotice
                // optOutNotice, textView3, title and toolbar are only checked for presence; they
                // are not passed into the binding.
                if ((ViewFinder.findChildViewById(R.id.optOutNotice, view) as TextView?) != null) {
                    missingId = R.id.submit_button
                    val submitButton = ViewFinder.findChildViewById(R.id.submit_button, view) as MaterialButton?
                    if (submitButton != null) {
                        missingId = R.id.textView3
                        if ((ViewFinder.findChildViewById(R.id.textView3, view) as TextView?) != null) {
                            missingId = R.id.title
                            if ((ViewFinder.findChildViewById(R.id.title, view) as AppCompatTextView?) != null) {
                                missingId = R.id.toolbar
                                if ((ViewFinder.findChildViewById(R.id.toolbar, view) as ConstraintLayout?) != null) {
                                    // The layout's root must be a ConstraintLayout, otherwise this
                                    // cast throws ClassCastException.
                                    val root = view as ConstraintLayout
                                    binding = DisclosureAgreementBinding(root, closeButton, divider, submitButton, 0)
                                    return root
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

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // If `binding` is still null, neither button gets a listener and the screen cannot be
        // closed or submitted through them.
        with(binding) {

            this?.also {

                // Both buttons share one listener type with this fragment; the index, 0 here and 1
                // for submit, tells them apart.
                it.closeButton.setOnClickListener(FragmentClickListener(this@ESignatureDisclosureAgreementFragment, 0))

                it.submitButton.setOnClickListener(FragmentClickListener(this@ESignatureDisclosureAgreementFragment, 1))
            }
        }
    }

    /**
     * The result is stored before navigateUp so it is already in place when the previous
     * destination resumes.
     */
    fun finishWithApproval() {
        // `approvedAt` is sent as whatever it holds at call time, since this class assigns it only
        // in its initializer; `sourceDisclosureAgreement` is always true.
        AppUtils.setFragmentResult(
            this,
            "Approved",
            bundleOf(
                "approvedAt" to approvedAt,
                "questionId" to questionId,
                "questionPosition" to questionPosition,
                "form" to (args.value as DisclosureAgreementArgs).form,
                "sourceDisclosureAgreement" to true,
            ),
        )

        FlowCollectHelper.navController(this).navigateUp()
    }
}
