package status

import kotlinx.coroutines.sync.Mutex

/** The status of the user's feedback; [lock] guards it while it changes. */
class StatusRepository(val lock: Mutex)
