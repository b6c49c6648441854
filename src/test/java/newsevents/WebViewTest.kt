package newsevents

import android.util.Base64
import android.webkit.WebView
import androidx.core.os.bundleOf
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppRun

/** WebViewFragment (the web content destination) loads the URL or the HTML it is given. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private fun AppRun.open(url: String): WebView {
        signIn()
        launchHome()
        activity.navController.navigate(R.id.webview_fragment_nav_graph, bundleOf("url" to url, "title" to "Lunch menu"))
        assertTrue(settle { destination == R.id.webViewFragment })
        return activity.findViewById(R.id.wv_web_view_fragment)
    }

    @Test
    fun aUrlLoadsAsItIs() = AppRun().use { run ->
        val web = run.open("https://school.example/menu")
        assertEquals("https://school.example/menu", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun htmlLoadsAsBase64DataWithTheThemeStyle() = AppRun().use { run ->
        val data = shadowOf(run.open("<p>Soup</p>")).lastLoadData
        assertEquals("base64", data.encoding)
        val html = String(Base64.decode(data.data, Base64.DEFAULT))
        assertTrue(html.startsWith("<meta name=\"viewport\"") && html.endsWith("</style><p>Soup</p>"))
    }
}
