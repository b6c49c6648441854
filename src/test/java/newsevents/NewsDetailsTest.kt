/*
 * Opens a news post's details sheet through openPost. openPost starts on the news list, taps the
 * first row and takes the NewsDetailsDialogFragment from the nav host's child fragments. Each test
 * seeds one post on the stub server, then checks one part of the sheet: the HTML loaded into the
 * WebView, how DocsUrlSpan routes links, the cover opening the gallery with the post's images, or
 * saving the post to the drafts preferences.
 */
package newsevents

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.links.DocsUrlSpan
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.NewsDetailsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class NewsDetailsTest {
    @Test
    fun openingAPostShowsItsTitleAndItsHtmlWithLinksOpeningOutside() = AppRun().use { run ->
        val body = "<p>Closed #1 at 50%, see <a href=\"https://school.example/snow\">the notice</a></p>"
        run.server.newsEvents.addPost("org1", "Snow day", content = body)
        val web = openPost(run).requireDialog().let { dialog ->
            assertEquals("Snow day", dialog.findViewById<TextView>(R.id.tv_news_list_item_title).text.toString())
            dialog.findViewById<WebView>(R.id.wv_news_dialog_fragment)
        }
        // lastLoadData holds the data and encoding of the most recent loadData call on the
        // WebView.
        val loaded = shadowOf(web).lastLoadData
        assertEquals("base64", loaded.encoding)
        // The style comes first; each anchor is wrapped in one opening a new window.
        assertTrue(String(Base64.decode(loaded.data, Base64.DEFAULT)).endsWith(
            "see <a target='_blank'><a href=\"https://school.example/snow\">the notice</a></a></p>",
        ))
    }

    @Test
    fun aDriveLinkOpensInTheDriveAppOnlyWhenItIsInstalledAndMailLinksAreLeftAlone() = AppRun().use { run ->
        run.server.newsEvents.addPost("org1", "Forms", content = "<p>See the drive</p>")
        val text = ExpandableTextView(openPost(run).requireDialog().context)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // A mailto link starts no activity from this span.
        DocsUrlSpan(text, "mailto:office@school.example").onClick(text)
        assertNull(app.nextStartedActivity)

        // Once a package with this name is installed, the span sends the drive link to it as the
        // intent's package.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.apps.docs"
            applicationInfo = ApplicationInfo().apply { packageName = "com.google.android.apps.docs"; enabled = true }
        })
        DocsUrlSpan(text, "https://drive.google.com/file/d/42").onClick(text)
        val sent = app.nextStartedActivity
        assertEquals("com.google.android.apps.docs", sent.`package`)
        assertEquals("https://drive.google.com/file/d/42", sent.dataString)
    }

    @Test
    fun theCoverOpensThePostsImagesInTheGallery() = AppRun().use { run ->
        run.server.newsEvents.addPost("org1", "Art show", coverImage = "/a.png", images = listOf("/a.png", "/b.png"))
        openPost(run).requireDialog().findViewById<View>(R.id.iv_news_list_item_cover).performClick()
        // idle lets the click's work run before the started activity is read.
        run.idle()
        val gallery = shadowOf(run.activity).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component?.className)
        // The gallery receives every image of the post in order, not only the cover.
        assertEquals(listOf("/a.png", "/b.png"), gallery.getStringArrayExtra("images")!!.toList())
    }

    @Test
    fun saveToDraftsKeepsTheArticle() = AppRun().use { run ->
        val post = run.server.newsEvents.addPost("org1", "Snow day")
        val sheet = openPost(run).requireDialog().window!!.decorView
        val button = ArrayList<View>()
        // The button is found by its content description, inside settle because the sheet's
        // content appears after it opens.
        assertTrue(run.settle { sheet.findViewsWithText(button, "Save to drafts", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION); button.isNotEmpty() })
        button.first().performClick()
        // Drafts are stored as a string set under ids in the news_drafts preferences, holding the
        // id that addPost returned.
        assertEquals(setOf(post), run.activity.getSharedPreferences("news_drafts", 0).getStringSet("ids", null))
    }

    /** Starts the app on the news list and taps its first post; returns the details sheet. */
    private fun openPost(run: AppRun): NewsDetailsDialogFragment {
        val list = NewsTest.openNews(run).findViewById<RecyclerView>(R.id.rv_news)
        // laidOut inside settle keeps requesting layout until the first row has a view holder to
        // click.
        assertTrue(run.settle { NewsTest.laidOut(list).findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(run.settle { run.destination == R.id.newsDetailsFragment })
        // The sheet is a child of the nav host fragment, so it is looked up there and must be the
        // only one.
        return run.activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<NewsDetailsDialogFragment>().single()
    }
}
