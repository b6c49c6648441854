package app.functions

/** A callback without arguments that gives back a value (Unit when it only acts). */
typealias NoArgAction = () -> Any?
