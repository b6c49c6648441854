package countries

import kotlinx.coroutines.sync.Mutex

/** The user's country and region; each lock guards one of the values while it is synced. */
class CountryInfo(val syncLock: Mutex, val countryLock: Mutex, val regionLock: Mutex)
