/*
 * Exercises the documents section end to end through three helpers. open signs in and opens the
 * section. tapRow finds a row by its text and clicks the row's nearest clickable view. more opens
 * the preview's options sheet and returns its view. The tests cover back from a preview, the
 * preview's download, link and details actions, and a folder's title and details sheet, checking
 * results through the shadowed DownloadManager, started intents and the clipboard.
 */
package documents

import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @Test
    fun backFromAPreviewAtTheRootStaysInDocuments() = AppRun().use { run ->
        run.server.documents.addDocument("Menu.pdf")
        tapRow(run, open(run), "Menu.pdf")
        assertTrue(run.settle { run.destination == R.id.documentPreviewFragment })
        run.activity.onBackPressedDispatcher.onBackPressed()
        // The list is looked up again on run.screen after back, rather than reused from the view
        // open returned.
        assertTrue(run.settle { run.destination == R.id.documentsFragment && "Menu.pdf" in AppRun.texts(laidOut(run.screen.requireView().findViewById(R.id.rv_documents))) })
        // A condition that never holds makes settle wait out its whole allowance; the assert after
        // it then shows back did not go on to leave documents.
        run.settle(100) { false }
        assertEquals(R.id.documentsFragment, run.destination)
    }

    @Test
    fun previewMoreDownloadsTheDocumentOrOpensItsDetails() = AppRun().use { run ->
        val id = run.server.documents.addDocument("Menu.pdf")
        tapRow(run, open(run), "Menu.pdf")
        assertTrue(run.settle { run.destination == R.id.documentPreviewFragment })
        val preview = run.screen
        more(run, preview).findViewById<View>(R.id.download_btn).performClick()
        val downloads = shadowOf(run.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertTrue(run.settle { downloads.requestCount == 1 })
        // The download asked of DownloadManager is run.server's base URL followed by files/, the
        // id addDocument returned, and /download.
        assertEquals("${run.server.url}files/$id/download", shadowOf(downloads.getRequest(0)).uri.toString())

        // Its link opens in whatever browsable app takes it, never in a screen the link names.
        more(run, preview).findViewById<View>(R.id.btn_open_link).performClick()
        val link = shadowOf(run.activity).nextStartedActivity
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE) && link.component == null)

        // Each more call taps More again and finds the sheet anew by its tag, so every action here
        // starts from the sheet as it is then shown.
        more(run, preview).findViewById<View>(R.id.view_details_btn).performClick()
        assertTrue(run.settle { run.destination == R.id.documentDetailsFragment })
    }

    @Test
    fun aFolderIsTitledByItsNameAndItsSheetCopiesItsLinkButHasNoDownload() = AppRun().use { run ->
        val folder = run.server.documents.addFolder("Policies")
        run.server.documents.addDocument("Uniform.pdf", folderId = folder)
        val screen = open(run)
        tapRow(run, screen, "Policies")
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        // Both must hold together: the folder's document is listed, and the toolbar title has
        // changed to the folder's name.
        val ok = run.settle { "Uniform.pdf" in AppRun.texts(laidOut(screen.findViewById(R.id.rv_documents))) && toolbar.title.toString() == "Policies" }
        assertTrue(ok)
        toolbar.menu.performIdentifierAction(R.id.menu_view_details, 0)
        lateinit var sheet: DocumentsBottomSheetDialog
        assertTrue(run.settle {
            // The folder's sheet is found on the screen's parent fragment manager under the tag
            // document_preview, unlike more, which uses the preview's child manager and the tag
            // document_options.
            sheet = run.screen.parentFragmentManager.findFragmentByTag("document_preview") as DocumentsBottomSheetDialog
            sheet.view != null
        })
        val view = sheet.requireView()
        assertEquals(View.GONE, view.findViewById<View>(R.id.download_btn).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.share_file_btn).visibility)
        val copy = view.findViewById<View>(R.id.copy_link_btn)
        assertEquals(View.VISIBLE, copy.visibility)
        copy.performClick()
        val clipboard = run.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text is the folder's link: run.server's base URL, then folders/ and the id
        // addFolder returned.
        assertEquals("${run.server.url}folders/$folder", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }

    private fun open(run: AppRun): View {
        run.signIn()
        run.launchHome()
        run.openSection(R.id.documentsFragment)
        return run.screen.requireView()
    }

    private fun tapRow(run: AppRun, screen: View, name: String) {
        val list = screen.findViewById<RecyclerView>(R.id.rv_documents)
        val found = ArrayList<View>()
        // found is cleared on each try because findViewsWithText adds to the list it is given, so
        // matches from earlier tries would otherwise pile up.
        assertTrue(run.settle { found.clear(); laidOut(list).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT); found.isNotEmpty() })
        // The row, or the text the row's folder opens from.
        generateSequence(found.first()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
    }

    /** Taps the preview's "More" and returns the options sheet it shows. */
    private fun more(run: AppRun, preview: Fragment): View {
        preview.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_more, 0)
        lateinit var sheet: DocumentsBottomSheetDialog
        assertTrue(run.settle {
            sheet = preview.childFragmentManager.findFragmentByTag("document_options") as DocumentsBottomSheetDialog
            sheet.view != null
        })
        return sheet.requireView()
    }
}
