package dependencies

import kotlinx.coroutines.CoroutineScope
import repository.RepositoryBundle
import sync.SyncRepository

/** The application's data dependencies, kept together once they are built. */
class ClassContext(val dataRepository: SyncRepository, val repositories: RepositoryBundle, val scope: CoroutineScope)
