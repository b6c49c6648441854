/*
 * Shows the e-signature disclosure agreement for one question and reports the user's approval to
 * the form details screen. onCreate copies the question id and position from the navigation args
 * into fields. Submit stamps the current UTC time, sets a fragment result keyed "Approved" that
 * holds those fields and the form item, then pops back. Close pops back without setting any
 * result, so the details screen's listener does not fire.
 */
package com.branelor.forms.ui.details.answeroptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import databinding.RoomsEsignatureDisclosureAgreementFragmentBinding
import esignature.ESignatureArgs
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint
class ESignatureDisclosureAgreementFragment : Hilt_ESignatureDisclosureAgreementFragment() {

    /**
     * Stays empty until submitApproval stamps it.
     */
    var approvedAt = ""
    var questionPosition = ""
    var questionId = ""

    var viewBinding: RoomsEsignatureDisclosureAgreementFragmentBinding? = null
    val navArgs: ESignatureArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //          retrieving the args from the bundle
        navArgs.questionId.also {
            questionId = it
        }
        navArgs.questionPosition.also {
            questionPosition = it
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RoomsEsignatureDisclosureAgreementFragmentBinding.inflate(layoutInflater, container, false).let {
            viewBinding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding?.apply {
            submitButton.setOnClickListener {
                submitApproval()
            }
            closeButton.setOnClickListener {
                findNavController().popBackStack()
            }
        }


    }

    fun submitApproval() {
        // The key "Approved" must match the listener in the form details screen.
        // "sourceDisclosureAgreement" is always true from here. The approval is stamped now, in UTC.
        approvedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
        // The result is set before popping, so it is waiting when the details screen's listener
        // becomes active again; a time of 09:05:03 UTC ends in "T09:05:03Z".
        setFragmentResult(
            "Approved",
            bundleOf(
                "approvedAt" to approvedAt,
                "questionId" to questionId,
                "questionPosition" to questionPosition,
                "form" to navArgs.formItem,
                "sourceDisclosureAgreement" to true
            )
        )
        findNavController().popBackStack()
    }
}
