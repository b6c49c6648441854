package login

import android.app.Application
import android.content.SharedPreferences
import android.util.Patterns
import android.view.accessibility.AccessibilityManager
import android.accessibilityservice.AccessibilityServiceInfo
import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.branelor.auth.login.ui.CoreAction
import com.branelor.auth.login.ui.LoginIntentAction
import com.branelor.auth.login.ui.LoginNavigationAction
import com.branelor.bereaind.R
import core.Event
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import session.SessionStore
import signin.SocialSignIn

/**
 * The login screen and its two pages (username and password, phone number) share this view model.
 * Every way in ends in [startSession]: the platform's access token is stored where the app reads
 * the session (SessionStore) and [isSignedIn] turns true, on which the pages hand over to the main
 * screen.
 *
 * Besides the login card, the screen has two secondary cards: the auth code card (shown once a
 * code was texted to the phone number, [isShowOtpView]) and the forgot password card
 * ([passwordDataObservable]), which sends a reset link to the address typed on the password page
 * ([dataObservable]).
 */
class LoginViewModel(
    application: Application,
    private val api: LoginApi,
    private val sessionPreferences: SharedPreferences,
) : AndroidViewModel(application) {

    // The last state is replayed so a recreated view shows the progress of a running request.
    private val mutableUiState = MutableSharedFlow<LoginIntentAction>(replay = 1, extraBufferCapacity = 16)
    val uiState: SharedFlow<LoginIntentAction> = mutableUiState

    var socialAuthHost = ""
    var socialAuthScheme = ""

    val isEmailValid = MutableLiveData<Boolean?>()

    /** The forgot password card's text: what will happen, then what happened. */
    val message = MutableLiveData<String?>()

    /** The auth code card's text: where the code went, or why it was refused. */
    val title = MutableLiveData<String?>()
    val isShowOtpView = MutableLiveData<Boolean?>()
    val clearOtpView = MutableStateFlow<Event<Unit>?>(null)
    val navigation = MutableSharedFlow<LoginNavigationAction>(extraBufferCapacity = 1)
    val submitEmail = Channel<CoreAction>(Channel.UNLIMITED)
    val submitLoginCode = Channel<CoreAction>(Channel.UNLIMITED)

    /** The e-mail address typed on the password page, where a reset link is sent. */
    val dataObservable = MutableLiveData<String?>()

    /** Whether the forgot password card is shown. */
    val passwordDataObservable = MutableLiveData<Boolean?>()

    /** Whether "forgot password" is offered: only while the password page is on screen. */
    val isPasswordVisibily = MutableLiveData<Boolean?>()
    val isEnableGoogle = MutableLiveData<Boolean?>()
    val loginSettings = LoginSettings()

    /** Emits when a social sign-in page has finished, whatever its outcome. */
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The error the password page shows under its fields. */
    val loginError = MutableLiveData<String?>()

    /** The error the phone page shows under its number. */
    val phoneError = MutableLiveData<String?>()
    val isSignedIn = MutableStateFlow(false)

    private var phoneNumber: String? = null
    private var socialLoginUrl: String? = null

    /** With a spoken-feedback service (a screen reader) on, it is told how the screen is laid out. */
    fun loadAccessibilityServices() {
        val manager = getApplication<Application>().getSystemService(AccessibilityManager::class.java)
        val readers = manager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
        if (!readers.isNullOrEmpty()) {
            mutableUiState.tryEmit(
                LoginIntentAction.AnnounceForAccessibilityIntentAction(R.string.login_accessibility_hint)
            )
        }
    }

    /** Offers Google only where the sign-in service does, and reloads a social sign-in the view lost. */
    fun loadSocialAuth(webView: WebView) {
        isEnableGoogle.value = SocialSignIn.isEnabled(SocialSignIn.GOOGLE)
        socialLoginUrl?.let { webView.loadUrl(it) }
    }

    fun login(username: String, password: String) {
        loginError.value = null
        viewModelScope.launch {
            showProgress(true)
            val result = request { api.login(LoginRequest(username, password)) }
            showProgress(false)
            result.onSuccess { startSession(it.accessToken) }
                .onFailure { loginError.value = errorText(it, R.string.invalid_credentials) }
        }
    }

    /** Asks for a code texted to [phoneNumber] (null when none was typed); the auth code card follows. */
    fun submit(phoneNumber: String?) {
        phoneNumber ?: return
        this.phoneNumber = phoneNumber
        phoneError.value = null
        viewModelScope.launch { requestCode(phoneNumber) }
    }

    fun onResendCodeClicked() {
        val phone = phoneNumber ?: return
        clearOtpView.value = Event(Unit)
        viewModelScope.launch { requestCode(phone) }
    }

    /** A complete code is sent at once; a wrong one is cleared so it can be typed again. */
    fun onOTPValueChanged(code: String) {
        val phone = phoneNumber ?: return
        if (code.length < AUTH_CODE_LENGTH) {
            return
        }
        viewModelScope.launch {
            submitLoginCode.send(CoreAction.Showing)
            val result = request { api.loginWithCode(PhoneLoginRequest(phone, code)) }
            submitLoginCode.send(CoreAction.Hiding)
            result.onSuccess { startSession(it.accessToken) }
                .onFailure {
                    title.value = errorText(it, R.string.auth_code_invalid)
                    clearOtpView.value = Event(Unit)
                }
        }
    }

    fun onResetPasswordClicked() {
        isEmailValid.value = true
        message.value = getString(R.string.forgot_password_instructions)
        passwordDataObservable.value = true
    }

    /** Sends the reset link to [dataObservable]'s address once it looks like an e-mail address. */
    fun onConfirmClicked() {
        val email = dataObservable.value.orEmpty().trim()
        val valid = Patterns.EMAIL_ADDRESS.matcher(email).matches()
        isEmailValid.value = valid
        if (!valid) {
            return
        }
        viewModelScope.launch {
            submitEmail.send(CoreAction.Showing)
            val result = request { api.forgotPassword(ForgotPasswordRequest(email)) }
            submitEmail.send(CoreAction.Hiding)
            message.value = result.fold(
                { getString(R.string.forgot_password_sent, email) },
                { errorText(it, R.string.forgot_password_unknown_email) },
            )
        }
    }

    fun onGoogleLoginClicked() = openSocialLogin(SocialSignIn.GOOGLE)

    fun onMicrosoftLoginClicked() = openSocialLogin(SocialSignIn.MICROSOFT)

    fun onIbmLoginClicked() = openSocialLogin(SocialSignIn.IBM)

    fun onDuvalLoginClicked() = openSocialLogin(SocialSignIn.DUVAL)

    /** The social sign-in page's progress, shown over the WebView. */
    fun onSocialPageLoading(loading: Boolean) {
        mutableUiState.tryEmit(LoginIntentAction.UpdateProgressVisibilityIntentAction(loading))
    }

    /** The sign-in page came back to the app with the platform's [token], or none when it failed. */
    fun onSocialLoginResult(token: String?) {
        socialLoginUrl = null
        events.tryEmit(Unit)
        if (token.isNullOrEmpty()) {
            loginError.value = getString(R.string.social_login_failed)
        } else {
            startSession(token)
        }
    }

    /** Back with no page left in the sign-in page's history: the social sign-in is given up. */
    fun clearSession() {
        socialLoginUrl = null
        events.tryEmit(Unit)
    }

    private fun openSocialLogin(provider: String) {
        val url = SocialSignIn.signInUrl(provider, "$socialAuthScheme://$socialAuthHost")
        socialLoginUrl = url
        navigation.tryEmit(LoginNavigationAction.WebViewIntentAction(url))
    }

    private suspend fun requestCode(phone: String) {
        showProgress(true)
        val result = request { api.requestPhoneCode(PhoneCodeRequest(phone)) }
        showProgress(false)
        result.onSuccess {
            title.value = getString(R.string.auth_code_sent, phone)
            isShowOtpView.value = true
        }.onFailure { phoneError.value = errorText(it, R.string.phone_not_registered) }
    }

    private fun startSession(token: String) {
        sessionPreferences.edit().putString(SessionStore.TOKEN_KEY, token).apply()
        isSignedIn.value = true
    }

    private suspend fun showProgress(visible: Boolean) {
        mutableUiState.emit(LoginIntentAction.ConfigurationChangeIntentAction(visible))
    }

    /** A refusal by the platform reads [refusal]; anything else is a failed connection. */
    private fun errorText(error: Throwable, @StringRes refusal: Int): String =
        getString(if (error is HttpException) refusal else R.string.login_connection_error)

    private fun getString(@StringRes id: Int, vararg args: Any): String =
        getApplication<Application>().getString(id, *args)

    private suspend fun <T> request(call: suspend () -> T): Result<T> =
        try {
            Result.success(call())
        } catch (e: HttpException) {
            Result.failure(e)
        } catch (e: java.io.IOException) {
            Result.failure(e)
        }

    companion object {
        const val AUTH_CODE_LENGTH = 6
    }
}
