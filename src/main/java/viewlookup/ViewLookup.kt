package viewlookup

/** The binders' view lookup under the name the chat screens use. */
typealias ViewLookup = views.ViewFinder
