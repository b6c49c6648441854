package prefs

import android.content.Context

/** Hands the application [context] to the code that needs it, with the holder's [kind] number. */
class ContextProvider(val context: Context, val kind: Int)
