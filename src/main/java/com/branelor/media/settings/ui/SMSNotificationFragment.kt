/*
 * Shows a dialog where the user enters a phone number for SMS notifications, picks a country and
 * confirms a verification code. It reads the current number from viewModel.form when the view is
 * created and sends every button action to the activity-scoped NotificationsViewModel by setting
 * one flag through modifySMSViewModel. It redraws from that model's state, toggles the resend and
 * code-sent sections from its effects, clears isSmsDialogVisible when the view is destroyed, and
 * calls onDismissCallback when the dialog is dismissed.
 */
package com.branelor.media.settings.ui

import android.content.DialogInterface
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.branelor.bereaind.R
import app.countryselect.ChoiceAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSmsBinding
import app.ui.helpers.ClickListener
import app.settings.notifications.CountryItem
import app.settings.notifications.CountrySpinnerListener
import notifications.NotificationsViewModel
import notifications.SmsViewModel
import java.util.Locale

@AndroidEntryPoint
class SMSNotificationFragment : Hilt_SMSNotificationFragment() {

    /**
     * Scoped to the activity, so the hosting screen and this dialog share one instance and its
     * flags outlive the dialog.
     */
    val notificationsViewModel: NotificationsViewModel by activityViewModels()
    /**
     * Set in onCreateView; onViewCreated returns early and setViewsVisibility does nothing while
     * it is null.
     */
    private var binding: FragmentSmsBinding? = null
    /**
     * Defaults to a no-op, so dismissing works even if the host never assigns it.
     */
    var onDismissCallback: () -> Unit = {}
    var onResultCallback: () -> Unit = {}
    var phoneNumber: String = ""
    /**
     * Must be assigned before onViewCreated runs, because form.value is read there; otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SmsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called here because the dialog theme must be set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Branelor_BottomSheetDialog_SMSNotification)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container, since the dialog attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.sms_notification_fragment, container, false)
        binding = FragmentSmsBinding.bind(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared flag each time the view goes away, so the activity's model does not
        // keep treating the dialog as shown.
        notificationsViewModel.isSmsDialogVisible.value = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val viewBinding = binding ?: return

        notificationsViewModel.state.observe(viewLifecycleOwner) {
            viewBinding.setViews(it)
        }

        // A saved number such as "5551234567" gives the confirm label; an empty form gives the
        // enable label.
        val doneText =
            getString(R.string.confirm)
                .takeIf { viewModel.form.value.isNotEmpty() }
                ?: getString(R.string.enable)
        viewBinding.btnDone.text = doneText

        // Exactly one of the enable and sign-up sections is visible, decided by whether a number
        // is stored.
        viewBinding.clEnableSmsNotifications.isVisible =
            viewModel.form.value.isNotEmpty()
        viewBinding.clSignUp.isVisible = viewModel.form.value.isEmpty()
        // Built only for a non-empty number, otherwise the text is blank; formatting uses the
        // device country, e.g. "US".
        viewBinding.tvSmsNotificationPhone.text =
            String
                .format(
                    getString(R.string.sms_phone_number),
                    PhoneNumberUtils.formatNumber(
                        viewModel.form.value,
                        Locale
                            .getDefault()
                            .country,
                    ),
                ).takeIf { viewModel.form.value.isNotEmpty() }
                .orEmpty()
        viewBinding.btnDone.isEnabled = viewModel.form.value.isNotEmpty()
        viewBinding.tvVerifyTitle.text =
            String.format(
                getString(R.string.verify_number),
                PhoneNumberUtils.formatNumber(
                    viewModel.form.value,
                    Locale
                        .getDefault()
                        .country,
                ),
            )

        // Country names and flags are paired by index, so the array needs at least six entries or
        // mapIndexed throws IndexOutOfBoundsException.
        val countryCode: List<String> = resources.getStringArray(R.array.countries).asList()
        val imgRes: List<Int> =
            listOf(
                R.drawable.ca_flag,
                R.drawable.us_flag,
                R.drawable.gb_flag,
                R.drawable.mx_flag,
                R.drawable.bo_flag,
                R.drawable.empty_flag,
            )
        val customAdapter =
            ChoiceAdapter(
                requireContext(),
                ArrayList(imgRes.mapIndexed { index, flag -> CountryItem(countryCode[index], flag) }),
            )
        viewBinding.spinnerCountries.adapter = customAdapter
        // Selects index countryCode.size - 1; with six countries that is the item paired with
        // empty_flag.
        viewBinding.spinnerCountries.setSelection(countryCode.size - 1)
        viewBinding.spinnerCountries.onItemSelectedListener =
            CountrySpinnerListener(this, customAdapter, viewBinding, imgRes)

        // Typing overrides the initial enabled state: any non-empty text enables the button,
        // clearing it disables it.
        viewBinding.phoneNumberEt.doAfterTextChanged {
            viewBinding.btnDone.isEnabled = !it.isNullOrEmpty()
        }

        viewBinding.btnSecondary.setOnClickListener {
            notificationsViewModel.modifySMSViewModel { verifyCode = true }
        }
        viewBinding.tvChangePhone.setOnClickListener {
            notificationsViewModel.modifySMSViewModel { editPhone = true }
        }
        viewBinding.btnDone.setOnClickListener {
            // Case-insensitive label check: a label equal to the verify string sets
            // enableSMSNotifications, any other label sets saveModifications.
            if (!getString(R.string.verify).equals(viewBinding.btnDone.text.toString(), true)) {
                notificationsViewModel.modifySMSViewModel { saveModifications = true }
            } else {
                notificationsViewModel.modifySMSViewModel { enableSMSNotifications = true }
            }
        }

        notificationsViewModel.effects.observe(viewLifecycleOwner) {
            // A null or false effect counts as false and shows the code-sent section instead of
            // the resend one.
            setViewsVisibility(it == true)
        }
        viewBinding.tvResendCode.setOnClickListener {
            notificationsViewModel.modifySMSViewModel { resendCode = true }
        }
        viewBinding.tvChangePhoneNumber.setOnClickListener {
            notificationsViewModel.modifySMSViewModel { editPhone = true }
        }

        viewBinding.btnVerify.setOnClickListener(
            ClickListener(
                action = {
                    notificationsViewModel.modifySMSViewModel { verifyCode = true }
                },
            ),
        )
    }

    // Shows either the resend section or the code-sent section; the other one stays invisible
    fun setViewsVisibility(visibility: Boolean) {
        // INVISIBLE keeps each section's layout space, so toggling does not shift the surrounding
        // views.
        binding?.llResend?.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
        binding?.llCodeSent?.visibility = if (visibility.not()) View.VISIBLE else View.INVISIBLE
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The host callback runs before the framework's own dismiss handling.
        onDismissCallback()
        super.onDismiss(dialog)
    }
}
