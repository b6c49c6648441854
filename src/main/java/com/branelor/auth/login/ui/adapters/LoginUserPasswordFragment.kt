package com.branelor.auth.login.ui.adapters

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.branelor.bereaind.R
import com.google.android.material.textfield.TextInputLayout
import flows.observeWhenStarted
import login.LoginViewModel
import mainscreen.NotificationsViewModel

/**
 * The login card's username and password page. It shares the login screen's view model, and hands
 * over to the main screen once a session is stored.
 */
class LoginUserPasswordFragment : Fragment(R.layout.login_password_page) {
    private val viewModel: LoginViewModel by viewModels({ requireParentFragment() })
    private val mainViewModel: NotificationsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val usernameLayout = view.findViewById<TextInputLayout>(R.id.usernameLayout)
        val passwordLayout = view.findViewById<TextInputLayout>(R.id.passwordLayout)
        val usernameInput = view.findViewById<EditText>(R.id.usernameInput)
        val passwordInput = view.findViewById<EditText>(R.id.passwordInput)
        // The username is the address the forgot password card sends the reset link to.
        usernameInput.doAfterTextChanged { viewModel.dataObservable.value = it?.toString() }
        view.findViewById<Button>(R.id.loginButton).setOnClickListener {
            val username = usernameInput.text.toString().trim()
            val password = passwordInput.text.toString()
            usernameLayout.error = if (username.isEmpty()) getString(R.string.field_required) else null
            passwordLayout.error = if (password.isEmpty()) getString(R.string.field_required) else null
            if (username.isNotEmpty() && password.isNotEmpty()) {
                viewModel.login(username, password)
            }
        }
        viewModel.loginError.observe(viewLifecycleOwner) { passwordLayout.error = it }
        // The main screen notices the new session and opens home.
        viewModel.isSignedIn.observeWhenStarted(viewLifecycleOwner) {
            if (it) mainViewModel.syncSubscriptionIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the page on screen is resumed, so "forgot password" shows with this page alone.
        viewModel.isPasswordVisibily.value = true
    }
}
