package app.dispatch

import android.os.Handler

/** Runs delayed work on [handler]'s thread; pending work can be taken off it again. */
class HandlerDispatcher(val handler: Handler)
