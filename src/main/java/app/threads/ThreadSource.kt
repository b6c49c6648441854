package app.threads

import app.search.SearchState

/** The search field of the threads list. */
class ThreadSource(val fieldState: SearchState)
