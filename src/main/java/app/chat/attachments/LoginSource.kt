package app.chat.attachments

import app.search.SearchState

/** The search field of a chat list. */
class LoginSource(val fieldState: SearchState)
