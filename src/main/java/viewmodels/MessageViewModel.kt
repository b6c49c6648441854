package viewmodels

/** The message details view model, under the name its seen/sent list uses. */
typealias MessageViewModel = messagedetails.MessagesThreadDetailsViewModel
