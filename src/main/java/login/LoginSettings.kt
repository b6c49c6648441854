package login

import kotlinx.coroutines.flow.MutableStateFlow
import loginpager.LoginPagerAdapter

/** How the login screen is laid out; the pager offers both sign-in pages unless told otherwise. */
class LoginSettings {
    val pagerMode = MutableStateFlow(LoginPagerAdapter.MODE_PASSWORD_AND_PHONE)
}
