/*
 * Runs the login screen. It inflates the view binding, sets up an embedded web view for social
 * login, and copies the view model's LiveData, flows and channels onto views, while passing clicks
 * and OTP text back to the view model. Secondary cards (the auth code card and the forgot-password
 * card) slide over the login card through slideCard, which also turns on the back-press callback
 * so that a back press slides the card away. The binding is created in onCreateView and every
 * later access goes through !!, so all view work relies on running after inflation.
 */
package com.branelor.auth.login.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.core.view.forEach
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.branelor.bereaind.R
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import flows.observeWhenStarted
import interpolation.SlideInterpolator
import kotlinx.coroutines.launch
import lifecycles.collectWithLifecycle
import login.LoginViewModel
import login.SocialLoginWebViewClient
import loginpager.LoginPagerAdapter
import viewbinding.SettingsFragmentBinding

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Null until onCreateView inflates it, and every access uses !!, so any use before inflation
     * throws.
     */
    var binding: SettingsFragmentBinding? = null
    val viewModel: LoginViewModel by viewModels()
    /**
     * Lazy, so the client is built on the first configureWebView call and receives the fragment
     * lifecycle and the view model.
     */
    private val webViewClient by lazy { SocialLoginWebViewClient(lifecycle, viewModel) }

    // Registered disabled; enabled while a secondary card is shown over the login card
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Only one card slides out per press, and the auth code card is checked before the
            // forgot-password card.
            when {
                binding!!.cvAuthCode.isVisible -> slideCard(binding!!.cvAuthCode, false)
                binding!!.cvForgotPassword.isVisible -> slideCard(binding!!.cvForgotPassword, false)
            }
            isEnabled = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFragmentBinding.inflate(layoutInflater, container, false)
        binding!!.root.announceForAccessibility(getString(R.string.title_login_fragment))
        // Safe browsing starts only where WebView reports the feature, and configureWebView then
        // runs from its callback, so it may run after onCreateView has returned. Devices without
        // the feature configure the web view straight away with safe browsing off.
        if (WebViewFeature.isFeatureSupported("START_SAFE_BROWSING")) {
            WebViewCompat.startSafeBrowsing(requireContext()) { safemode ->
                configureWebView(safemode)
            }
        } else {
            configureWebView(false)
        }
        viewModel.uiState.collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                is LoginIntentAction.ConfigurationChangeIntentAction -> {
                    // While the state's visible flag is true, each direct child of the root is
                    // disabled and made unclickable and the progress container is shown; false
                    // reverses both. forEach reaches only direct children, not nested views.
                    binding!!.root.forEach { view ->
                        view.apply {
                            isEnabled = !it.visible
                            isClickable = !it.visible
                        }
                    }
                    binding!!.progressIndicatorContainer.apply {
                        isVisible = it.visible
                    }
                }
                is LoginIntentAction.AnnounceForAccessibilityIntentAction -> {
                    binding!!.root.announceForAccessibility(
                        requireContext().getString(it.text)
                    )
                }
                is LoginIntentAction.UpdateProgressVisibilityIntentAction -> {
                    binding!!.progressIndicatorContainer.isVisible = it.visible
                }
                else -> {}
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posted to the root's message queue, so the services load after this method returns
        // instead of during view setup.
        binding!!.root.post { viewModel.loadAccessibilityServices() }
        // Host and scheme come from resources and reach the view model here, before the social
        // login clicks are wired below.
        viewModel.socialAuthHost = getString(R.string.social_auth_host)
        viewModel.socialAuthScheme = getString(R.string.social_auth_scheme)
        viewModel.isEmailValid.observe(viewLifecycleOwner) {
            it?.let {
                binding!!.etEmail.isValid = it
            }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            it?.let {
                binding!!.receiveEmailText.text = it
            }
        }
        viewModel.title.observe(viewLifecycleOwner) {
            it?.let {
                binding!!.authCodeMessage.text = it
            }
        }
        // True slides the auth code card in over the login card; false slides it back out.
        viewModel.isShowOtpView.observe(viewLifecycleOwner) {
            it?.let {
                slideCard(binding!!.cvAuthCode, it)
            }
        }
        viewModel.clearOtpView.observeWhenStarted(viewLifecycleOwner) {
            it?.getContentIfNotHandled()?.let {
                binding!!.otpView.text = null
            }
        }
        // Only WebViewIntentAction is handled: the visibility of the two social login cards and
        // the web view is switched, and the action's loginUrl is loaded into the web view.
        viewModel.navigation.collectWithLifecycle(viewLifecycleOwner) {
            when (it) {
                is LoginNavigationAction.WebViewIntentAction -> {
                    binding!!.cvLoginGoogle.visibility = 8
                    binding!!.cvLoginMicrosoft.visibility = 8
                    binding!!.wvSocialLogin.visibility = 0
                    binding!!.wvSocialLogin.loadUrl(it.loginUrl)
                }

                else -> {}
            }
        }
        // Each channel is read in its own coroutine because a for loop over a channel suspends
        // until the channel closes. Showing and Hiding both drive the one shared progress
        // container.
        lifecycleScope.launch {
            for (it in viewModel.submitEmail) {
                when (it) {
                    is CoreAction.Showing -> {
                        binding!!.progressIndicatorContainer.isVisible = true
                    }

                    is CoreAction.Hiding -> {
                        binding!!.progressIndicatorContainer.isVisible = false
                    }
                }
            }
        }
        lifecycleScope.launch {
            for (it in viewModel.submitLoginCode) {
                when (it) {
                    is CoreAction.Showing -> {
                        binding!!.progressIndicatorContainer.isVisible = true
                    }

                    is CoreAction.Hiding -> {
                        binding!!.progressIndicatorContainer.isVisible = false
                    }
                }
            }
        }
        binding!!.confirmBtn.setOnClickListener { viewModel.onConfirmClicked() }
        binding!!.resendCodeBtn.setOnClickListener { viewModel.onResendCodeClicked() }
        // Each text change is forwarded, so the view model sees partial codes as they are typed.
        binding!!.otpView.setOnTextChanged { text ->
            viewModel.onOTPValueChanged(text)
        }
        viewModel.dataObservable.observe(viewLifecycleOwner) {
            it?.let {
                binding!!.etEmail.setText(it)
            }
        }
        viewModel.passwordDataObservable.observe(viewLifecycleOwner) {
            it?.let { slideCard(binding!!.cvForgotPassword, it) }
        }
        viewModel.isPasswordVisibily.observe(viewLifecycleOwner) {
            it?.let { binding!!.resetPasswordBtn.isVisible = it }
        }
        viewModel.isEnableGoogle.observe(viewLifecycleOwner) {
            it?.let { binding!!.cvLoginGoogle.isVisible = it }
        }
        // This is a second observer on the same LiveData as above. The first copies non-null
        // values into the email field, and this one enables confirm only for a non-null, non-empty
        // value, so a null emission disables it.
        viewModel.dataObservable.observe(viewLifecycleOwner) {
            binding!!.confirmBtn.isEnabled = !it.isNullOrEmpty()
        }
        // Tied to the view lifecycle owner, so the dispatcher drops the callback when the view is
        // destroyed. The callback does nothing until slideCard enables it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        // icBackButton goes through the dispatcher, so it closes an open card the same way system
        // back does.
        binding!!.icBackButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // closeButton changes only the web view's visibility.
        binding!!.closeButton.setOnClickListener { binding!!.wvSocialLogin.isVisible = false }
        binding!!.cvLoginGoogle.setOnClickListener { viewModel.onGoogleLoginClicked() }
        binding!!.cvLoginMicrosoft.setOnClickListener { viewModel.onMicrosoftLoginClicked() }
        binding!!.cvLoginIbm.setOnClickListener { viewModel.onIbmLoginClicked() }
        binding!!.cvLoginDuval.setOnClickListener { viewModel.onDuvalLoginClicked() }
        binding!!.resetPasswordBtn.setOnClickListener { viewModel.onResetPasswordClicked() }
        // The pager mode is read once as a snapshot; later changes do not rebuild the adapter.
        val pagerMode = viewModel.loginSettings.pagerMode.value
        val pagerAdapter = LoginPagerAdapter(this, pagerMode)
        binding!!.loginPager.adapter = pagerAdapter
        // attach links the tabs to the pager, and each tab's text is the adapter's page title for
        // its position.
        TabLayoutMediator(binding!!.loginTypeTabs, binding!!.loginPager) { tab, position ->
            tab.text = pagerAdapter.getPageTitle(position)
        }.attach()
        // Any event on this stream hides the social login web view, whatever the event holds.
        viewModel.events.observeWhenStarted(viewLifecycleOwner) {
            binding!!.wvSocialLogin.isVisible = false
        }
    }

    // Slides the given card in (or out) while the login card moves the opposite way
    private fun slideCard(view: View, show: Boolean) {
        binding!!.apply {
            val set = AnimatorSet()
            // With a 1080 px root, a shown card starts at translationX 1080 and moves to 0 while
            // cvLogin moves from 0 to -1080; hiding reverses both.
            val slideDistance = root.width.toFloat()
            if (show) view.translationX = slideDistance
            // Visibility is set before the animation so a shown card is on screen while it slides
            // in. A hidden card keeps its visibility until the slide-out ends.
            if (show) view.visibility = View.VISIBLE
            val property = View.TRANSLATION_X
            val cardAnimator = ObjectAnimator.ofFloat(
                view,
                property,
                if (show) 0f else slideDistance
            )
            val loginAnimator = ObjectAnimator.ofFloat(
                cvLogin, property,
                if (show) -slideDistance else 0f
            )
            // Both animators share the set's 250 ms duration and interpolator, so the card and
            // cvLogin move in step.
            set.setDuration(250L)
            set.interpolator = SlideInterpolator(1)
            set.playTogether(cardAnimator, loginAnimator)
            set.start()
            // Back handling is on only while a card is shown, which is what lets
            // handleOnBackPressed slide it out.
            backPressedCallback.isEnabled = show
            // INVISIBLE keeps the two social cards' layout space while a card covers the login
            // card.
            cvLoginGoogle.visibility = if (show) View.INVISIBLE else View.VISIBLE
            cvLoginMicrosoft.visibility = if (show) View.INVISIBLE else View.VISIBLE
            // onAnimationEnd sets the final visibility, so a slid-out card is removed from layout
            // with GONE only once the slide finishes.
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = if (show) View.VISIBLE else View.GONE
                }
            })
        }
    }

    /**
     * isSafe is the safe browsing start result, or false where the feature is missing.
     */
    private fun configureWebView(isSafe: Boolean) {
        binding!!.wvSocialLogin.also { webView ->
            viewModel.loadSocialAuth(webView)
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
            webView.settings.apply {
                // LOAD_NO_CACHE makes every load come from the network rather than from cached
                // pages.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
                builtInZoomControls = true
                displayZoomControls = false
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                loadWithOverviewMode = true
                useWideViewPort = true
                safeBrowsingEnabled = isSafe
                // A fixed user agent string replaces the WebView default for every request from
                // this view.
                userAgentString =
                    "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, " +
                    "like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36"
            }
            // The lazily built client is attached last, once the settings are in place.
            webView.webViewClient = webViewClient
        }
    }
}
