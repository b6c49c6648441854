package com.branelor.auth.login.ui.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import com.google.android.material.textfield.TextInputLayout
import countrycode.LoginCountryCodeViewModel
import flows.observeWhenStarted
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import login.LoginViewModel
import mainscreen.NotificationsViewModel

/**
 * The login card's phone number page: the number, in the country chosen with the country code
 * selector, is checked with libphonenumber and then a code is texted to it (the auth code card
 * follows). It shares the login screen's view model, and hands over to the main screen once a
 * session is stored.
 */
class LoginPhoneFragment : Fragment() {
    var binding: Binding? = null
    val formViewModel: LoginViewModel by viewModels({ requireParentFragment() })
    private val countryViewModel: LoginCountryCodeViewModel by activityViewModels()
    private val mainViewModel: NotificationsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_phone_page, container, false)
        binding = Binding(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.phoneInput.doAfterTextChanged {
            binding.phoneLayout.isErrorEnabled = false
            binding.continueButton.isEnabled = !it.isNullOrBlank()
        }
        binding.continueButton.setOnClickListener { onContinueClicked() }
        binding.countryCodeButton.setOnClickListener {
            findNavController().navigate(R.id.countryCodeSelectorFragment)
        }
        countryViewModel.selectedCode.observeWhenStarted(viewLifecycleOwner) {
            binding.countryCodeButton.text = it.countryCodeNumber
        }
        formViewModel.phoneError.observe(viewLifecycleOwner) { binding.phoneLayout.error = it }
        // The main screen notices the new session and opens home.
        formViewModel.isSignedIn.observeWhenStarted(viewLifecycleOwner) {
            if (it) mainViewModel.syncSubscriptionIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        // "Forgot password" belongs to the password page.
        formViewModel.isPasswordVisibily.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** A number valid for the chosen country is sent in international form (+12025550123). */
    private fun onContinueClicked() {
        val binding = binding!!
        val country = countryViewModel.selectedCode.value
        val typed = binding.phoneInput.text.toString().trim()
        val phoneNumberUtil = PhoneNumberUtil.createInstance(requireContext())
        val number = try {
            phoneNumberUtil.parse(country.countryCodeNumber + typed, country.countryCode)
                .takeIf { phoneNumberUtil.isValidNumberForRegion(it, country.countryCode) }
        } catch (e: NumberParseException) {
            null
        }
        if (number != null) {
            formViewModel.submit(phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164))
        } else {
            binding.phoneLayout.isErrorEnabled = true
            binding.phoneLayout.error = getString(R.string.invalid_phone_number)
        }
    }

    /** The page's views (res/layout/login_phone_page.xml). */
    class Binding(val root: View) {
        val countryCodeButton: Button = root.findViewById(R.id.countryCodeButton)
        val phoneLayout: TextInputLayout = root.findViewById(R.id.phoneLayout)

        /** The same field, under the name the page's text watcher (FieldTextWatcher 6) uses. */
        val phoneInputLayout: TextInputLayout get() = phoneLayout
        val phoneInput: EditText = root.findViewById(R.id.phoneInput)
        val continueButton: Button = root.findViewById(R.id.continueButton)
    }

    companion object {
        /** Length of a ten-digit national number. */
        const val MIN_DIGITS = 10
    }
}
