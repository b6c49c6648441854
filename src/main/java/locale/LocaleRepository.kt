package locale

import countries.CountryInfo
import kotlinx.coroutines.sync.Mutex
import prefs.PreferenceReader

/** The user's locale: their [countryInfo] and stored choice, synced under [syncLock]. */
class LocaleRepository(val countryInfo: CountryInfo, val preferenceReader: PreferenceReader, val syncLock: Mutex)
