package options

/** The selection sheet's list entry under the name its adapter uses. */
typealias SelectionItem = com.branelor.core.ui.models.IdName
