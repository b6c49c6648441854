package events

import android.content.Context

/** Gives view models the application context to read strings with. */
class ResourceProvider(val context: Context)
