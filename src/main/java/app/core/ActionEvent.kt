package app.core

/** An event about a user action; the mapper that receives it only consumes it. */
class ActionEvent
