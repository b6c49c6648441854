package mainscreen

import androidx.compose.material.BottomNavigation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.navOptions
import app.chat.thread.MainScreenLambda
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.PrimaryNavTab

/**
 * The bottom navigation bar, shown while the destination is one of the tabs'
 * (`MainUiState.isNavigationVisible`): MainScreenLambda kind 3 draws the items of the navigation
 * state; a tapped item asks the navigation view model for its tab.
 */
@Composable
fun BottomBar(activity: MainActivity) {
    val main by activity.mainViewModel.state.collectAsState()
    if (main.isNavigationVisible) {
        val viewModel = activity.navigationViewModel
        val state by viewModel.uiState.collectAsState()
        val onTabClick = remember(viewModel) { { tab: Any? -> viewModel.navigateTo(tab as PrimaryNavTab, null) } }
        BottomNavigation {
            MainScreenLambda(3, state, onTabClick).invoke(this, currentComposer, 0)
        }
    }
}

/**
 * Opens the screen of each tab the navigation state selects: home, the classrooms side, or the
 * notification center on its messages or announcements page, each but home with its arguments. Starts
 * once the bar first shows, when home is open and the session is known. The main view model's
 * tab follows the bar, and a tab that back asks for there is selected on the bar.
 */
suspend fun openSelectedTabs(activity: MainActivity): Unit = coroutineScope {
    activity.mainViewModel.state.first { it.isNavigationVisible }
    launch {
        activity.mainViewModel.state.map { it.tab }.distinctUntilChanged().drop(1)
            .collect { activity.navigationViewModel.navigateTo(it as PrimaryNavTab, null) }
    }
    var opened = PrimaryNavTab.Home
    activity.navigationViewModel.uiState.collect { state ->
        val tab = state.selectedTab
        if (tab != opened) {
            opened = tab
            activity.mainViewModel.navigateTo(tab, null)
            val destination = when (tab) {
                PrimaryNavTab.Home -> R.id.homeFragment
                PrimaryNavTab.Classrooms -> R.id.changeRoomsClassFragment
                PrimaryNavTab.Messages -> R.id.messagesNotificationCenterFragment
                PrimaryNavTab.Announcements -> R.id.announcementNotificationCenterFragment
            }
            val arguments = state.messagesPayload?.initialPageData?.takeIf { tab != PrimaryNavTab.Home }
            activity.navController.navigate(destination, arguments, navOptions {
                popUpTo(R.id.homeFragment)
                launchSingleTop = true
            })
        }
    }
}
