package repository

import audio.AudioPlayerAdapter
import retrofit2.Retrofit
import rooms.RoomsRepository
import tracking.EventTracker

/** The repositories the application builds at startup, kept together. */
class RepositoryBundle(
    val api: Retrofit,
    val audioPlayer: AudioPlayerAdapter,
    val roomsRepository: RoomsRepository,
    val localRepository: LocalRepository,
    val dispatchers: DispatcherAdapter,
    val tracker: EventTracker,
)
