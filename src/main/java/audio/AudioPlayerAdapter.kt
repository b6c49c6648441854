package audio

import kotlinx.coroutines.CoroutineDispatcher
import prefs.ContextProvider
import repository.DispatcherAdapter
import retrofit2.Retrofit
import tracking.EventTracker

/** What the audio player needs: the [api], its dispatchers, the context and the [tracker]. */
class AudioPlayerAdapter(
    val api: Retrofit,
    val dispatchers: DispatcherAdapter,
    val dispatcher: CoroutineDispatcher,
    val contextProvider: ContextProvider,
    val tracker: EventTracker,
)
