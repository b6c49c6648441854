/*
 * Serves the login pager's pages by mode: the username-and-password page, plus the phone page in
 * the combined mode, with each position giving a matching fragment and title.
 */
package loginpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.branelor.auth.login.ui.adapters.LoginPhoneFragment
import com.branelor.auth.login.ui.adapters.LoginUserPasswordFragment
import com.branelor.bereaind.R

/**
 * The login card's pages: username and password first, then (in [MODE_PASSWORD_AND_PHONE]) the
 * phone number page.
 */
class LoginPagerAdapter(
    private val fragment: Fragment,
    private val pagerMode: Int,
) : FragmentStateAdapter(fragment) {

    /**
     * Any mode but MODE_PASSWORD_AND_PHONE yields only the password page.
     */
    override fun getItemCount(): Int = if (pagerMode == MODE_PASSWORD_AND_PHONE) 2 else 1

    override fun createFragment(position: Int): Fragment =
        if (position == 0) LoginUserPasswordFragment() else LoginPhoneFragment()

    /**
     * Mirrors createFragment: position 0 is the password tab, and any other position is the phone
     * tab.
     */
    fun getPageTitle(position: Int): CharSequence =
        fragment.getString(if (position == 0) R.string.login_tab_password else R.string.login_tab_phone)

    companion object {
        const val MODE_PASSWORD_ONLY = 0
        const val MODE_PASSWORD_AND_PHONE = 1
    }
}
