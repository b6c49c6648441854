package docs

import kotlinx.coroutines.sync.Mutex

/** The school's documents; [lock] guards them while they are loaded. */
class DocsRepository(val lock: Mutex)
