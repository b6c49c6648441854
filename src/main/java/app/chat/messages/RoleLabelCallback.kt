package app.chat.messages

import app.schools.menu.ReportMessageItem

/** Opens the thread of a tapped chat list row. */
typealias RoleLabelCallback = (ReportMessageItem) -> Unit
