package handlers

/** The block a consumed value is handed to. */
typealias ResultHandler = (Any?) -> Unit
