/*
 * Handles the three buttons of the SMS verification dialog, chosen by kind. Kind 0 works out the
 * phone number, asks the SMS view model to send a code and swaps the number card for the verify
 * card. Kind 1 resends the code to the same number and hides the views for DEFAULT_TIMEOUT. Any
 * other kind returns to the number card and clears the entered code.
 */
package app.settings.notifications

import android.support.v4.media.session.b_2
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.helpers.AvatarLoader
import com.branelor.bereaind.R
import databinding.FragmentSmsBinding
import com.branelor.media.settings.ui.SMSNotificationFragment
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SmsClickListener(
    val binding: FragmentSmsBinding,
    val fragment: SMSNotificationFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                binding.sendCodeButton.setText(R.string.sending_code)
                AvatarLoader.hideKeyboard(binding.root)

                val selectedCountry = binding.countrySpinner.selectedItem as CountryInfo
                val countryCode = selectedCountry.dialCode

                // The saved number is only used when nothing was typed in
                val savedNumber = fragment.viewModel.phoneNumber.value
                // fragment.phoneNumber has to be set here because the resend branch reuses it. If
                // the saved number is null, the fallback joins the dial code and the typed text.
                fragment.phoneNumber =
                    (if (b_2.E(binding.phoneNumberInput.text?.let { it.length == 0 })) savedNumber else null)
                        ?: (countryCode + binding.phoneNumberInput.text)

                val inputText = binding.phoneNumberInput.text
                if (b_2.E(inputText?.let { it.length > 0 })) {
                    val descriptionText = fragment.getString(R.string.sms_phone_number)
                        .format(
                            PhoneNumberUtils.formatNumber(
                                fragment.phoneNumber,
                                Locale.getDefault().country
                            )
                        )
                    binding.descriptionText.text = descriptionText
                }

                // The code goes to fragment.phoneNumber, the same value shown in the verify title
                // below.
                fragment.smsViewModel().sendVerificationCode(
                    null,
                    fragment.phoneNumber,
                    fragment.viewModel
                )

                // The verify card names the number the code goes to, typed or saved.
                binding.tvVerifyTitle.text = fragment.getString(R.string.verify_number)
                    .format(PhoneNumberUtils.formatNumber(fragment.phoneNumber, Locale.getDefault().country))
                binding.cvSmsNotification.visibility = View.GONE
                binding.cvVerifyNumber.visibility = View.VISIBLE
            }

            1 -> {
                binding.sendCodeButton.setText(R.string.resending_code)

                fragment.setViewsVisibility(visibility = false)

                fragment.smsViewModel().sendVerificationCode(
                    null,
                    fragment.phoneNumber,
                    fragment.viewModel
                )

                // The views stay hidden until the delay ends. The coroutine runs in the view
                // lifecycle scope, so if the dialog's view is destroyed first it is cancelled and
                // does not show the views again.
                fragment.viewLifecycleOwner.lifecycleScope
                    .launch {
                        delay(fragment.viewModel.DEFAULT_TIMEOUT)
                        fragment.setViewsVisibility(visibility = true)
                    }
            }

            else -> {
                binding.cvSmsNotification.visibility = View.VISIBLE
                binding.cvVerifyNumber.visibility = View.GONE

                // Clearing codeFlow drops any code typed for the previous number.
                fragment.viewModel.codeFlow.value = ""
            }
        }
    }
}
