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
     * "Announcements"), through its Compose semantics as a screen reader would.
     */
    fun tapTab(label: String) {
        semanticsNodes().first { label in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The merged semantics nodes of every Compose view on screen (the bottom bar's items are one each). */
    fun semanticsNodes(): List<SemanticsNode> {
        fun roots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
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
