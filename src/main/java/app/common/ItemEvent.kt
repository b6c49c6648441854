package app.common

/** An event about a list item; the mapper that receives it only consumes it. */
class ItemEvent
