package app.di

import com.branelor.app.application.BlackHatApplication
import factories.ProvidesMethods
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BlackHatApplication::class)
class AppComponentTest {
    private val app get() = RuntimeEnvironment.getApplication() as BlackHatApplication

    /** The build points the whole test run at the stand-in; put that setting back. */
    private val apiUrl = System.getProperty("bereaind.api.url")

    @After
    fun restoreApiUrl() {
        System.setProperty("bereaind.api.url", apiUrl)
    }

    @Test
    fun applicationSetsUpFromItsOneComponent() {
        assertTrue(app.initialized)
        val component = app.getComponent() as AppComponent
        assertSame(component, app.getComponent())
        assertEquals("1054KY", app.appSku)
        assertSame(component.managerFunctionsProvider.get(), app.managerFunctions)
    }

    @Test
    fun scopedBindingsKeepOneValueAndUnscopedOnesRebuild() {
        val component = app.getComponent() as AppComponent
        assertSame(component.chatOkHttpClientProvider.get(), component.chatOkHttpClientProvider.get())
        assertSame(component.secondaryRetrofitProvider.get(), component.apiClient())
        assertNotSame(component.syncStateProvider.get(), component.countryStateProvider.get())
        assertNotSame(component.roomsConfigProvider.get(), component.roomsConfigProvider.get())
    }

    @Test
    fun apiUrlSettingReplacesTheBaseUrls() {
        val component = app.getComponent() as AppComponent
        System.clearProperty("bereaind.api.url")
        assertEquals(ProvidesMethods.API_BASE_URL, component.apiBaseUrlProvider.get())
        System.setProperty("bereaind.api.url", "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", component.apiBaseUrlProvider.get())
        assertEquals("http://127.0.0.1:8080/", component.articlesUrlProvider.get())
    }
}
