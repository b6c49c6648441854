package mainscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import app.chat.thread.ChatListEvent
import app.chat.thread.MessagesToThreadDirections
import app.main.ui.ChangeOrganizationNavigator
import app.main.ui.LoginStateCollector
import app.main.ui.NavDestinationListener
import app.main.ui.PushSectionLoader
import app.main.ui.SplashLogoComposable
import app.ui.binding.FooterBinding
import app.ui.callbacks.BackPressCallback
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import staff.StaffEvent

/**
 * MainActivity's content: the navigation host over the app's graph, covered by the splash logo
 * until the graph has left its blank start destination for login or home.
 */
@Composable
fun ActivityContent(activity: MainActivity) {
    var showSplash by remember { mutableStateOf(true) }
    var destinationId by remember { mutableStateOf(0) }
    val splashMessage by activity.mainViewModel.unreadCountHolder.message.collectAsState()

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            // The home side's sections and the main screen's actions (MainMenu).
            if (destinationId in MainActivity.homeTabIds) MainMenu(activity)
            AndroidView(
                factory = {
                    // The activity's inflater builds the NavHostFragment that the layout names.
                    FooterBinding.inflate(activity.layoutInflater).also { activity.footerBinding = it }.root
                },
                modifier = Modifier.fillMaxWidth().weight(1f),
            )
            BottomBar(activity)
        }
        AnimatedVisibility(
            visible = showSplash,
            modifier = Modifier.fillMaxSize(),
            enter = EnterTransition.None,
            exit = fadeOut(),
        ) {
            Box(
                Modifier.fillMaxSize().background(colorResource(R.color.splash_background)),
                contentAlignment = Alignment.Center,
            ) {
                SplashLogoComposable.content(this@AnimatedVisibility)
                // Why the school could not be opened; the splash stays, as there is nowhere to go.
                splashMessage?.let {
                    Text(
                        stringResource(it.content),
                        Modifier.align(Alignment.BottomCenter).padding(24.dp),
                    )
                }
            }
        }
    }

    // Runs once the layout above exists, so the navigation host is there to be read.
    LaunchedEffect(activity) {
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // NavHostFragment builds a NavHostController; its property is typed as the base class.
        val navController = navHost.navController as NavHostController
        activity.navController = navController
        navController.addOnDestinationChangedListener(activity.backStackCallback)
        navController.addOnDestinationChangedListener { controller, destination, _ ->
            NavDestinationListener(activity).onDestinationChanged(controller, destination)
            showSplash = destination.id == R.id.emptyFragment
            destinationId = destination.id
        }
        // Back follows the selected tab (BackPressCallback's MainActivity case).
        activity.onBackPressedDispatcher.addCallback(activity, BackPressCallback(12, activity))

        launch {
            activity.mainViewModel.state.collect { LoginStateCollector(activity).invoke(it) }
        }
        launch { openSelectedTabs(activity) }
        launch {
            activity.sessionViewModel.organizationChangeRequests.filterNotNull().collect {
                ChangeOrganizationNavigator(activity).invoke(it)
            }
        }
        launch {
            activity.sessionViewModel.notificationSectionRequests.filterNotNull().collect {
                PushSectionLoader(activity).invoke(it)
            }
        }
        launch {
            // The staff screen's requests: leave it, or start a contact app.
            activity.sessionViewModel.staffEvents.collect { event ->
                when (event) {
                    StaffEvent.NavigateBack -> activity.navController.navigateUp()
                    is StaffEvent.Launch -> activity.startActivity(event.intent)
                }
            }
        }
        launch {
            // A tapped chat opens its thread screen, which shows the listed thread and loads it again.
            activity.sessionViewModel.chatEvents.filterIsInstance<ChatListEvent.OpenThread>().collect {
                val directions = MessagesToThreadDirections(it.thread, null)
                activity.navController.navigate(directions.getActionId(), directions.getArguments())
            }
        }
        launch {
            // "New message" on the chats list: first the people to write to, in the list's class.
            activity.sessionViewModel.chatEvents.filterIsInstance<ChatListEvent.CreateChat>().collect {
                val classId = activity.navController.currentBackStackEntry?.arguments?.getString("classId")
                activity.navController.navigate(R.id.participantClassSelectorFragment, bundleOf("classId" to classId))
            }
        }
    }
}
