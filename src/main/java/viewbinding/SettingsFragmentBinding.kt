/*
 * Inflates the login layout through inflate, the only way to build one, and resolves its twenty
 * views once, in declaration order, while the binding is built, so every field is ready as soon as
 * inflate returns.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.EmailEditText
import com.branelor.core.ui.customviews.OtpView
import com.google.android.material.tabs.TabLayout

/** The views of the login screen (res/layout/fragment_login.xml). */
class SettingsFragmentBinding private constructor(val root: FrameLayout) {
    /**
     * Each lookup searches the whole tree under root, and every property is non-null, so a layout
     * missing any of these ids makes construction throw instead of leaving a null field.
     */
    val cvLogin: View = root.findViewById(R.id.cvLogin)
    val loginTypeTabs: TabLayout = root.findViewById(R.id.loginTypeTabs)
    val loginPager: ViewPager2 = root.findViewById(R.id.loginPager)
    val resetPasswordBtn: Button = root.findViewById(R.id.resetPasswordBtn)
    val cvLoginGoogle: View = root.findViewById(R.id.cvLoginGoogle)
    val cvLoginMicrosoft: View = root.findViewById(R.id.cvLoginMicrosoft)
    val cvLoginIbm: View = root.findViewById(R.id.cvLoginIbm)
    val cvLoginDuval: View = root.findViewById(R.id.cvLoginDuval)
    val cvAuthCode: View = root.findViewById(R.id.cvAuthCode)
    val authCodeMessage: TextView = root.findViewById(R.id.authCodeMessage)
    val otpView: OtpView = root.findViewById(R.id.otpView)
    val resendCodeBtn: Button = root.findViewById(R.id.resendCodeBtn)
    val cvForgotPassword: View = root.findViewById(R.id.cvForgotPassword)
    val receiveEmailText: TextView = root.findViewById(R.id.receiveEmailText)
    val etEmail: EmailEditText = root.findViewById(R.id.etEmail)
    val confirmBtn: Button = root.findViewById(R.id.confirmBtn)
    val icBackButton: View = root.findViewById(R.id.icBackButton)
    val wvSocialLogin: WebView = root.findViewById(R.id.wvSocialLogin)
    val closeButton: View = root.findViewById(R.id.closeButton)
    val progressIndicatorContainer: View = root.findViewById(R.id.progressIndicatorContainer)

    companion object {
        // The cast needs a FrameLayout; with attachToParent true, inflate returns the parent
        // instead of the layout, so the parent must then be a FrameLayout.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SettingsFragmentBinding(
                inflater.inflate(R.layout.fragment_login, parent, attachToParent) as FrameLayout
            )
    }
}
