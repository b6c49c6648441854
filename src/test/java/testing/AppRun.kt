package testing

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.main.activity.MainActivity
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sectiontypes.SectionType
import stubserver.PlatformServer

/**
 * Starts the app the way Android does (the manifest's application, then MainActivity) against the
 * platform stand-in. One per test: `AppRun().use { run -> ... }`.
 */
class AppRun : AutoCloseable {
    val server = PlatformServer()
    private var controller: ActivityController<MainActivity>? = null

    val activity: MainActivity get() = controller!!.get()

    /** Seeds a signed-in user (member of [orgId]) and stores their session, as a sign-in does. */
    fun signIn(user: String = "parent", orgId: String = "org1"): String {
        server.addUser(user, "secret")
        server.profile.join(user, orgId)
        val token = server.issueToken(user)
        RuntimeEnvironment.getApplication()
            .getSharedPreferences(SESSION_PREFERENCES, Context.MODE_PRIVATE)
            .edit().putString("access_token", token).commit()
        // The school's home sections, one of each kind ("Live feed", ...) that the test has not added.
        SectionType.entries.filter { type -> server.sections.sections[orgId].orEmpty().none { it.type == type.name } }.forEach {
            server.sections.add(orgId, it.name, it.name.lowercase().replace('_', ' ').replaceFirstChar(Char::uppercaseChar))
        }
        return token
    }

    /** Starts the stand-in and launches MainActivity (with [intent], as a push notification does). */
    fun launch(intent: Intent? = null): MainActivity {
        server.start()
        // Compose's main-thread dispatcher is static and outlives the test, while Robolectric drops
        // the messages still queued when a test ends: one it had posted is lost, and its flags then
        // say a dispatch is still pending, so nothing dispatched to it would ever run again.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag)
                .apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return activity
    }

    /**
     * Starts the app ([launch]) and waits until its home screen shows. Without school selection the
     * start opens the class list, from both of its subscription syncs (each after a user call), and
     * back from it goes home; back is pressed again until home holds, as the later sync may open
     * the list once more.
     */
    fun launchHome() {
        launch()
        val classList = com.branelor.bereaind.R.id.changeRoomsClassFragment
        if ("school_selection" !in server.mainNavigation.features) {
            val userCalls = { synchronized(server.requests) { server.requests.count { it == "GET /user" } } }
            check(settle { destination == classList && userCalls() >= 2 }) { "the class list did not show" }
        }
        var held = 0
        check(settle {
            if (destination == classList) activity.onBackPressedDispatcher.onBackPressed()
            held = if (destination == com.branelor.bereaind.R.id.homeFragment) held + 1 else 0
            held > 20
        }) { "home did not show" }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper until [done] holds (calls to the stand-in answer on other threads), at
     * most [rounds] turns of about 50 ms (a cold first start is slow); returns whether it did.
     */
    fun settle(rounds: Int = 200, done: () -> Boolean): Boolean {
        repeat(rounds) {
            idle()
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        }
        return false
    }

    /**
     * Opens a home-side section ([destinationId] of `MainActivity.homeTabIds`) from the main
     * screen's menu, as a user does: the row titled as the stand-in serves that section.
     */
    fun openSection(destinationId: Int) {
        var title: String? = null
        check(settle { activity.mainViewModel.sections.value.firstOrNull { it.type.destinationId == destinationId }?.also { title = it.title } != null })
        tapMenu(title!!)
        check(settle { destination == destinationId })
    }

    /** Opens settings from the main screen's menu. */
    fun openSettings() = tapMenu(activity.getString(com.branelor.bereaind.R.string.settings_title))

    /** Opens the main screen's menu and taps its item [label]. */
    fun tapMenu(label: String) {
        tapText(activity.getString(com.branelor.bereaind.R.string.main_menu))
        tapText(label)
    }

    /**
     * Taps the Compose node that shows [text] (as a user taps it), once it is on screen; a Compose
     * root may hold Android views that hold other Compose roots. Returns true.
     */
    fun tapText(text: String): Boolean {
        var node: SemanticsNode? = null
        check(settle {
            // Laid out first: views in the activity's Compose host are laid out only when it draws.
            composeRoots(activity.window.decorView).forEach { root -> generateSequence(root as View) { it.parent as? View }.forEach(View::requestLayout) }
            idle()
            node = semanticsNodes().firstOrNull { text in texts(it) }
            node != null
        }) { "\"$text\" is not on screen" }
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return true
    }

    private fun composeRoots(view: View): List<RootForTest> =
        listOfNotNull(view as? RootForTest) +
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    /**
     * Taps the bottom bar's item with this [label] ("Home", "Classrooms", "Messages",
     * "Announcements"), through its Compose semantics as a screen reader would.
     */
    fun tapTab(label: String) {
        tapText(label)
    }

    /** The merged semantics nodes of every Compose view on screen (the bottom bar's items are one each). */
    fun semanticsNodes(): List<SemanticsNode> = composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /** The fragment of the navigation destination on screen. */
    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(com.branelor.bereaind.R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** Every fragment of the activity (sheets and dialogs too), each before those it holds. */
    fun fragments(): List<Fragment> {
        fun under(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + under(it.childFragmentManager) }
        return under(activity.supportFragmentManager)
    }

    /** The id of the navigation destination on screen. */
    val destination: Int? get() = activity.navController.currentDestination?.id

    override fun close() {
        controller?.pause()?.stop()?.destroy()
        server.close()
        com.launchdarkly.sdk.android.t_2.flags.clear()
    }

    companion object {
        /** Where the session lives (the app's encrypted preferences stand-in). */
        const val SESSION_PREFERENCES = "encrypted_shared_prefs"

        /** The first view under [view] (itself included) that [match] accepts. */
        fun find(view: View, match: (View) -> Boolean): View? = when {
            match(view) -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
            else -> null
        }

        /** Runs [layout]'s refresh listener, as a pull does (the listener is private to the view). */
        fun pullToRefresh(layout: SwipeRefreshLayout) {
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        }

        /** Taps the item titled [title] of [toolbar]'s menu (an item shown as its title). */
        fun tapItem(toolbar: View, title: String) = find(toolbar) { it is TextView && it.text == title }!!.performClick()
        /** The texts of a Compose semantics [node], such as an item's badge count and label. */
        fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

        /** The texts of the visible views under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
