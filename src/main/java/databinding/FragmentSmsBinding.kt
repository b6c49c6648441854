/*
 * Gives typed access to the SMS notification dialog's views and turns an Event<SmsState> into the
 * matching click handler. All views are looked up once, in bind. Alias getters such as
 * countrySpinner or sendCodeButton return the same instance as their main field. setViews takes
 * the event's content once, finds the SMSNotificationFragment that owns root, and passes this
 * binding and that fragment to a handler chosen from the state.
 */
package databinding

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.settings.notifications.SmsClickListener
import app.ui.callbacks.MultiActionFunction
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.OtpView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputLayout
import com.branelor.media.settings.ui.SMSNotificationFragment
import core.Event
import notifications.SmsState

/**
 * The SMS dialog (res/layout/sms_notification_fragment.xml): a number-entry card and a card for
 * the code sent to that number. Some views are known under two names, as the code uses both.
 */
class FragmentSmsBinding private constructor(val root: CoordinatorLayout) {
    val cvSmsNotification: MaterialCardView = root.findViewById(R.id.cv_sms_notification)
    val descriptionText: TextView = root.findViewById(R.id.tv_sms_description)
    val clSignUp: ViewGroup = root.findViewById(R.id.cl_sign_up)
    val spinnerCountries: Spinner = root.findViewById(R.id.spinner_countries)
    /**
     * This is a getter rather than a second lookup, so both names always refer to the one spinner.
     */
    val countrySpinner: Spinner get() = spinnerCountries
    val phoneInputLayout: TextInputLayout = root.findViewById(R.id.til_phone_number)
    val phoneNumberEt: EditText = root.findViewById(R.id.et_phone_number)
    val phoneNumberInput: EditText get() = phoneNumberEt
    val clEnableSmsNotifications: ViewGroup = root.findViewById(R.id.cl_enable_sms_notifications)
    val tvSmsNotificationPhone: TextView = root.findViewById(R.id.tv_sms_notification_phone)
    val tvChangePhone: TextView = root.findViewById(R.id.tv_change_phone)

    /** The button that sends the code (labelled "enable", "confirm" or "verify"). */
    val btnDone: MaterialButton = root.findViewById(R.id.btn_done)
    /**
     * Like sendCodeButton below, this returns btnDone itself, so a listener set through any of the
     * three names replaces the listeners set through the others.
     */
    val sendButton: MaterialButton get() = btnDone
    val sendCodeButton: MaterialButton get() = btnDone
    val btnSecondary: MaterialButton = root.findViewById(R.id.btn_secondary)

    val cvVerifyNumber: MaterialCardView = root.findViewById(R.id.cv_verify_number)
    val clVerify: ViewGroup = root.findViewById(R.id.cl_verify)
    val tvVerifyTitle: TextView = root.findViewById(R.id.tv_verify_title)
    val otpView: OtpView = root.findViewById(R.id.otp_view)
    val statusText: TextView = root.findViewById(R.id.tv_verify_status)
    val btnVerify: MaterialButton = root.findViewById(R.id.btn_verify)
    val llCodeSent: ViewGroup = root.findViewById(R.id.ll_code_sent)
    val tvChangePhoneNumber: TextView = root.findViewById(R.id.tv_change_phone_number)
    val llResend: ViewGroup = root.findViewById(R.id.ll_resend)
    val tvResendCode: TextView = root.findViewById(R.id.tv_resend_code)
    val progressIndicatorContainer: FrameLayout = root.findViewById(R.id.progress_indicator_container)

    /**
     * Carries out the dialog's request once: changing the number goes back to number entry,
     * resending sends the code again, verifying checks the typed code; done sends a code.
     */
    fun setViews(request: Event<SmsState>) {
        // An event that was already handled returns null here. If the same state is emitted again,
        // the action does not repeat.
        val state = request.getContentIfNotHandled() ?: return
        // findFragment looks from root up to the fragment whose view it is. It throws
        // IllegalStateException when root belongs to no fragment.
        val dialog = FragmentManager.findFragment<SMSNotificationFragment>(root)
        // The flags are checked in this order, so a state with several flags set runs only the
        // first match. editPhone comes before resendCode, which comes before verifyCode. For
        // example, if editPhone and verifyCode are both true, only the return to number entry
        // happens. With no flag set, the code is sent (mode 0).
        when {
            state.editPhone -> SmsClickListener(this, dialog, 2).onClick(root)
            state.resendCode -> SmsClickListener(this, dialog, 1).onClick(root)
            state.verifyCode -> MultiActionFunction(25, this, dialog).invoke(root)
            else -> SmsClickListener(this, dialog, 0).onClick(root)
        }
    }

    companion object {
        /**
         * The layout's top view must be a CoordinatorLayout, or this cast throws.
         */
        fun bind(view: View): FragmentSmsBinding = FragmentSmsBinding(view as CoordinatorLayout)
    }
}
