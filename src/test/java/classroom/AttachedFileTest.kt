/*
 * Drives the attached-file viewer from the classwork list of a seeded class. openAttachment adds
 * an assignment whose attachment points at the stub server, taps it on the list, and builds the
 * viewer activity from the intent the list started. The tests then read that activity's Compose
 * semantics tree through nodes and press its buttons by label. They also check the WebView's
 * loaded URL and feed canned results back through Robolectric shadows for the preview hand-off and
 * for the page's file chooser. Each test runs in its own AppRun, which use closes at the end.
 */
package classroom

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.branelor.bereaind.R
import com.branelor.classwork.ui.AttachedFileViewerActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.AssignmentsArea
import testing.AppRun

/** A classwork attachment opens the attached-file screen: its title, its back, its preview and its page's file picker. */
@RunWith(RobolectricTestRunner::class)
class AttachedFileTest {
    /** Taps the Algebra assignment's attachment on the classwork list and starts the screen it asks for. */
    private fun openAttachment(run: AppRun): AttachedFileViewerActivity {
        Classrooms.seedClass(run)
        // The attachment's address is built on the stub server's base URL, so the viewer's WebView
        // load can be matched exactly in the first test.
        val file = AssignmentsArea.Attachment("f1", run.server.url + "files/worksheet.pdf", "worksheet.pdf", "application/pdf")
        run.server.assignments.assignments["a1"] = AssignmentsArea.Assignment(
            "a1", "c1", "Essay", "Ten questions", "", "", "", AssignmentsArea.Submission("", "", emptyList(), "NOT_SUBMITTED", ""), "",
            mutableListOf(file),
        )
        Classrooms.openSection(run, "Classwork", R.id.classworkListFragment)
        Classrooms.tap(run, "worksheet.pdf")
        // The list opens the viewer with a started activity rather than a navigation, so the
        // intent is taken from the shadow's started-activity queue, which removes it from that
        // queue.
        val started = shadowOf(run.activity).nextStartedActivity
        assertEquals(AttachedFileViewerActivity::class.java.name, started.component!!.className)
        // Robolectric does not launch started activities by itself, so the captured intent is
        // replayed to build and set up a viewer; run.idle lets its pending work finish before any
        // assertion.
        return Robolectric.buildActivity(AttachedFileViewerActivity::class.java, started).setup().get().also { run.idle() }
    }

    /**
     * The viewer's content is found by searching the window's view tree for the Compose root;
     * listOfNotNull turns a missing root into an empty node list, and true asks for merged
     * semantics so a button's children count as the button.
     */
    private fun nodes(activity: Activity): List<SemanticsNode> =
        listOfNotNull(AppRun.find(activity.window.decorView) { it is RootForTest } as RootForTest?)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun tap(run: AppRun, activity: Activity, label: String) {
        // A node matches when the label occurs in its content description joined with its texts,
        // so an icon button known only by its description is found like a text button; first
        // throws when nothing matches.
        val node = nodes(activity).first { label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + AppRun.texts(it) }
        // Invokes the node's click action directly instead of sending touch events; the !! fails
        // the test when the node has no handler.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        run.idle()
    }

    @Test
    fun showsTheFileTitledAndBackCloses() = AppRun().use { run ->
        val viewer = openAttachment(run)
        assertTrue(nodes(viewer).any { "worksheet.pdf" in AppRun.texts(it) })
        // The WebView must have been given the attachment's URL as soon as the screen started.
        assertEquals(run.server.url + "files/worksheet.pdf", shadowOf(AppRun.find(viewer.window.decorView) { it is WebView } as WebView).lastLoadedUrl)
        tap(run, viewer, "Back")
        assertTrue(viewer.isFinishing)
    }

    @Test
    fun previewOffersTheLinkWhenTheViewerGivesUp() = AppRun().use { run ->
        val viewer = openAttachment(run)
        // A reader app on the device for the file.
        val reader = ComponentName("reader", "reader.Open")
        // Registers an activity that answers http ACTION_VIEW intents, so the viewer's view intent
        // resolves to something on the device.
        shadowOf(viewer.packageManager).addActivityIfNotPresent(reader)
        shadowOf(viewer.packageManager).addIntentFilterForActivity(reader, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("http")
        })
        tap(run, viewer, "Preview")
        // The preview is started for a result, which lets the test answer it in the viewer's
        // place.
        val view = shadowOf(viewer).nextStartedActivityForResult
        assertEquals(Intent.ACTION_VIEW, view.intent.action)
        // RESULT_FIRST_USER is neither OK nor canceled, and here it plays the reader failing; the
        // viewer is then expected to start a chooser titled with the file name.
        shadowOf(viewer).receiveResult(view.intent, Activity.RESULT_FIRST_USER, null)
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("worksheet.pdf", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun pageFileFieldGetsThePickedFile() = AppRun().use { run ->
        val viewer = openAttachment(run)
        val webView = AppRun.find(viewer.window.decorView) { it is WebView } as WebView
        // The viewer's WebChromeClient is taken from the shadow and called directly, as a page's
        // file input would call it.
        val chrome = shadowOf(webView).webChromeClient
        var picked: Array<Uri>? = null
        val callback = ValueCallback<Array<Uri>> { picked = it }
        // Minimal parameters: single-file open mode for images, whose createIntent gives the
        // GET_CONTENT intent that the viewer starts for a result.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // Returning true tells the WebView that the callback will be answered later.
        assertTrue(chrome.onShowFileChooser(webView, callback, params))
        val request = shadowOf(viewer).nextStartedActivityForResult
        val uri = Uri.parse("content://files/photo.png")
        // The picked content URI comes back as the data of an OK result; the idle that follows
        // lets it reach the callback.
        shadowOf(viewer).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        run.idle()
        assertArrayEquals(arrayOf(uri), picked)

        // Without the page's parameters no picker can be built: the page is told so.
        assertFalse(chrome.onShowFileChooser(webView, callback, null))
        // The refusal shows a toast carrying the file_chooser_error string.
        assertEquals(viewer.getString(R.string.file_chooser_error), ShadowToast.getTextOfLatestToast())
    }
}
