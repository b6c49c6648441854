package app.forms

import app.search.SearchState

/** The search field of the forms list. */
class FormsHolder(val state: SearchState)
