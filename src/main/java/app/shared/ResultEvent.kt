package app.shared

/** An event carrying a result; the mapper that receives it only consumes it. */
class ResultEvent
