package reporting

/** The chat list row under the name the click dispatcher uses. */
typealias ReportMessageItem = app.schools.menu.ReportMessageItem
