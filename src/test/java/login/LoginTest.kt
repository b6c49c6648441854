/*
 * Tests the login screen reached on launch with no stored session. start seeds an account with
 * e-mail and phone on run.server and waits for the login destination; short helpers find views on
 * the activity, type, click then idle, and read field errors. Outcomes are checked in three
 * places: the screen's texts and card visibility, the server's recorded requests, codes and reset
 * links, and the access token left in the session preferences. Phone login is page 1 of the login
 * pager, and its flow runs continue, code, then home.
 */
package login

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.branelor.auth.login.ui.CountryCodeSelectorFragment
import com.branelor.bereaind.R
import com.google.android.material.textfield.TextInputLayout
import feeds.HomeFeedTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppRun

/** The login screen from the app's start with no stored session, against the platform stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private fun AppRun.start(): AppRun {
        // Seeding happens before launch, so the app's first requests already see the account and
        // its org membership.
        server.login.addAccount("parent", "secret", email = "parent@school.org", phone = PHONE)
        server.profile.join("parent", "org1")
        launch()
        // Every test starts from the login destination; the assert fails if settle never sees it.
        assertTrue(settle { destination == R.id.loginFragment })
        return this
    }

    /**
     * The view type is taken from the call site and not checked, so asking for the wrong class
     * fails with ClassCastException when the view is used.
     */
    private fun <T : View> AppRun.view(id: Int): T = activity.findViewById(id)

    private fun AppRun.type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun AppRun.click(id: Int) {
        view<View>(id).performClick()
        // Idling after each click lets errors set synchronously be read at once, without settle.
        idle()
    }

    /**
     * Null when the layout shows no error.
     */
    private fun AppRun.error(id: Int) = view<TextInputLayout>(id).error?.toString()

    private fun AppRun.shown(id: Int) = view<View>(id).visibility == View.VISIBLE

    /**
     * Reads access_token from the app's session preferences; null means no session was stored.
     */
    private fun storedToken() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(AppRun.SESSION_PREFERENCES, Context.MODE_PRIVATE).getString("access_token", null)

    private fun AppRun.logIn(username: String, password: String) {
        type(R.id.usernameInput, username)
        type(R.id.passwordInput, password)
        click(R.id.loginButton)
    }

    @Test
    fun showsTheLoginCardWithBothPages() = AppRun().use { run ->
        run.start()
        val texts = AppRun.texts(run.activity.window.decorView)
        assertTrue(texts.containsAll(listOf("Username", "Phone", "Log in", "Forgot password?")))
        assertFalse(run.shown(R.id.cvAuthCode) || run.shown(R.id.cvForgotPassword))
    }

    @Test
    fun rightPasswordOpensHomeWithTheSessionStored() = AppRun().use { run ->
        run.start().logIn("parent", "secret")
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        // server.tokens maps issued tokens to usernames, so the stored token must belong to
        // parent.
        assertEquals("parent", run.server.tokens[storedToken()])
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStoresNothing() = AppRun().use { run ->
        run.start().logIn("parent", "wrong")
        assertTrue(run.settle { run.error(R.id.passwordLayout) == "The username or password is not correct." })
        assertNull(storedToken())
        assertEquals(R.id.loginFragment, run.destination)
    }

    @Test
    fun emptyFieldsAreRequiredBeforeAnyRequest() = AppRun().use { run ->
        run.start().logIn("", "secret")
        assertEquals("Please fill in this field.", run.error(R.id.usernameLayout))
        assertNull(run.error(R.id.passwordLayout))
        // Validation is local: only the empty username is flagged, and the server never saw a
        // login request.
        assertFalse(run.server.requests.any { it.endsWith("/auth/login") })
    }

    @Test
    fun phoneCodeCardRefusesAWrongCodeAndLogsInWithTheRightOne() = AppRun().use { run ->
        run.start().view<ViewPager2>(R.id.loginPager).currentItem = 1
        run.idle()
        run.type(R.id.phoneInput, "2025550123")
        run.click(R.id.continueButton)
        assertTrue(run.settle { run.shown(R.id.cvAuthCode) })
        // The number typed without a country code comes back in the message as the full
        // international PHONE.
        assertEquals("Enter the code we sent to $PHONE.", run.view<TextView>(R.id.authCodeMessage).text.toString())
        val code = run.server.login.codes.getValue(PHONE)
        // Types a six-digit code that is certain to differ from the one the server issued,
        // whichever it is.
        run.type(R.id.otpView, if (code == "000000") "111111" else "000000")
        assertTrue(run.settle { run.view<TextView>(R.id.authCodeMessage).text.toString() == "The code is not correct. Please try again." })
        // A wrong code clears the field and replaces the message.
        assertEquals("", run.view<EditText>(R.id.otpView).text.toString())
        // No button is tapped: entering the right code is enough to log in.
        run.type(R.id.otpView, code)
        assertTrue(run.settle { run.destination == R.id.homeFragment })
        assertEquals("parent", run.server.tokens[storedToken()])
    }

    @Test
    fun phoneNumberMustBeValidAndRegistered() = AppRun().use { run ->
        run.start().view<ViewPager2>(R.id.loginPager).currentItem = 1
        run.idle()
        run.type(R.id.phoneInput, "1234567890")
        run.click(R.id.continueButton)
        // This number's format error is read right after the click, without waiting. The next
        // number passes that check and is then refused by the server.
        assertEquals("Please enter a valid phone number.", run.error(R.id.phoneLayout))
        run.type(R.id.phoneInput, "2025550199")
        run.click(R.id.continueButton)
        assertTrue(run.settle { run.error(R.id.phoneLayout) == "This phone number is not registered with the school." })
        assertFalse(run.shown(R.id.cvAuthCode))
    }

    @Test
    fun forgotPasswordSendsTheLinkAndConfirms() = AppRun().use { run ->
        run.start().type(R.id.usernameInput, "parent@school.org")
        run.click(R.id.resetPasswordBtn)
        assertTrue(run.settle { run.shown(R.id.cvForgotPassword) })
        assertEquals("parent@school.org", run.view<EditText>(R.id.etEmail).text.toString())
        run.click(R.id.confirmBtn)
        val sent = "We sent a link to reset your password to parent@school.org."
        assertTrue(run.settle { run.view<TextView>(R.id.receiveEmailText).text.toString() == sent })
        assertEquals(listOf("parent@school.org"), run.server.login.resetLinksSent)
    }

    @Test
    fun forgotPasswordChecksTheAddress() = AppRun().use { run ->
        run.start().type(R.id.usernameInput, "parent")
        run.click(R.id.resetPasswordBtn)
        run.click(R.id.confirmBtn)
        // A username that is not an e-mail address fails before any request, with the error set on
        // the e-mail field itself.
        assertEquals("Please enter a valid e-mail address.", run.view<EditText>(R.id.etEmail).error?.toString())
        run.type(R.id.usernameInput, "nobody@school.org")
        run.click(R.id.confirmBtn)
        // The server's refusal replaces the confirmation text, and no reset link is recorded.
        assertTrue(run.settle { run.view<TextView>(R.id.receiveEmailText).text.toString() == "No account uses this e-mail address." })
        assertTrue(run.server.login.resetLinksSent.isEmpty())
    }

    @Test
    fun backFromASecondaryCardReturnsToTheLoginCard() = AppRun().use { run ->
        run.start().click(R.id.resetPasswordBtn)
        assertTrue(run.settle { run.shown(R.id.cvForgotPassword) })
        run.activity.onBackPressedDispatcher.onBackPressed()
        // Back hides the reset card and slides the login card back to translation 0, staying on
        // the login destination.
        assertTrue(run.settle { !run.shown(R.id.cvForgotPassword) && run.view<View>(R.id.cvLogin).translationX == 0f })
        assertEquals(R.id.loginFragment, run.destination)
    }

    @Test
    fun countryCodeSelectorFiltersAndSetsTheChosenCode() = AppRun().use { run ->
        run.start().view<ViewPager2>(R.id.loginPager).currentItem = 1
        run.idle()
        run.click(R.id.countryCodeButton)
        assertTrue(run.settle { run.destination == R.id.countryCodeSelectorFragment })
        // The selector opens as a destination in the nav host's child fragment manager, where
        // exactly one instance is expected.
        val sheet = run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<CountryCodeSelectorFragment>().single().requireView()
        // The search ignores case: upper-case text still matches Germany as the only row.
        sheet.findViewById<EditText>(R.id.countrySearch).setText("GERM")
        val list = sheet.findViewById<RecyclerView>(R.id.rvCountryCodes)
        assertTrue(run.settle { HomeFeedTest.rows(list) == 1 })
        assertTrue("Germany" in AppRun.texts(list))
        list.getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.loginFragment })
        // Choosing a row returns to login, with the button showing the country's dialling code.
        assertEquals("+49", run.view<TextView>(R.id.countryCodeButton).text.toString())
        // A valid number there may be shorter than ten digits (Berlin, 030 123456).
        run.server.login.phones["+4930123456"] = "parent"
        run.type(R.id.phoneInput, "30123456")
        // Eight national digits are enough to enable continue once +49 is chosen.
        assertTrue(run.view<View>(R.id.continueButton).isEnabled)
        run.click(R.id.continueButton)
        assertTrue(run.settle { run.shown(R.id.cvAuthCode) })
    }

    companion object {
        /**
         * Full international form of the account's phone, as the code card names it.
         */
        const val PHONE = "+12025550123"
    }
}
