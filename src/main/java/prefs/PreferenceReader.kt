package prefs

import store.PreferenceStore

/** Reads the preference store for one consumer; [mode] selects how that consumer reads it. */
class PreferenceReader(val store: PreferenceStore, val mode: Int)
