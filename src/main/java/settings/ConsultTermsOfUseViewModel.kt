package settings

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/** Loads the platform's terms of use page for the terms of use screen. */
class ConsultTermsOfUseViewModel(private val api: SettingsApi) : ViewModel() {
    private val page = MutableStateFlow<String?>(null)

    /** The page's HTML, once loaded. */
    val termsOfUse: Flow<String> = page.filterNotNull()

    /** A failed call leaves the page blank. */
    suspend fun loadTermsOfUse() {
        runCatching { api.getTermsOfUse() }.onSuccess { page.value = it.html }
    }
}
