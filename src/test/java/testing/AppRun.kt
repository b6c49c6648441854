package testing

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.branelor.app.main.activity.MainActivity
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
        return token
    }

    /** Starts the stand-in and launches MainActivity. */
    fun launch(): MainActivity {
        server.start()
        // Compose's main-thread dispatcher is static and outlives the test, while Robolectric drops
        // the messages still queued when a test ends: one it had posted is lost, and its flags then
        // say a dispatch is still pending, so nothing dispatched to it would ever run again.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag)
                .apply { isAccessible = true }.setBoolean(dispatcher, false)
        }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs the main looper until [done] holds (calls to the stand-in answer on other threads), at
     * most about five seconds; returns whether it did.
     */
    fun settle(done: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
        }
        return false
    }

    /**
     * Opens a home-side section ([destinationId] of `MainActivity.homeTabIds`) from the main
     * screen's menu, as a user does. TEMPORARY: navigates by code until the menu lands (#11).
     */
    fun openSection(destinationId: Int) {
        activity.navController.navigate(destinationId)
        idle()
    }

    /** Opens settings from the main screen's menu. TEMPORARY: by code until the menu lands (#11). */
    fun openSettings() {
        activity.navController.navigate(com.branelor.bereaind.R.id.settings_nav_graph)
        idle()
    }

    /**
     * Taps the bottom bar's item with this [label] ("Home", "Classrooms", "Messages",
     * "Announcements"). TEMPORARY: by code until the bar lands (#10).
     */
    fun tapTab(label: String) {
        val target = when (label) {
            "Home" -> com.branelor.bereaind.R.id.homeFragment
            "Classrooms" -> com.branelor.bereaind.R.id.classworkListFragment
            "Messages" -> com.branelor.bereaind.R.id.messagesNotificationCenterFragment
            else -> com.branelor.bereaind.R.id.announcementNotificationCenterFragment
        }
        activity.navController.navigate(target)
        idle()
    }

    /**
     * Opens a class's section ([destinationId] of `MainActivity.secondaryTabIds`, e.g. its chats)
     * from the classrooms side. TEMPORARY: by code until the class screens land (#15).
     */
    fun openClassSection(destinationId: Int) {
        activity.navController.navigate(destinationId)
        idle()
    }

    /**
     * Clicks the Compose node showing [text] (as a user taps it) in the activity's Compose views;
     * returns whether there was one.
     */
    fun tapText(text: String): Boolean {
        // A Compose root may hold Android views that hold other Compose roots.
        fun roots(view: View): List<RootForTest> =
            listOfNotNull(view as? RootForTest) +
                (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { roots(group.getChildAt(it)) } }.orEmpty()
        // Laid out first: views in the activity's Compose host are laid out only when it draws.
        roots(activity.window.decorView).forEach { root -> generateSequence(root as View) { it.parent as? View }.forEach(View::requestLayout) }
        idle()
        val node = roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { text in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) }
            ?: return false
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return true
    }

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
    }

    companion object {
        /** Where the session lives (the app's encrypted preferences stand-in). */
        const val SESSION_PREFERENCES = "encrypted_shared_prefs"

        /** The texts of the visible views under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
