package app.ui.helpers

/** The outcome of an action the user started: its [Success.data] or its [Failure.error]. */
sealed class UnitValue {
    class Success<T>(val data: T) : UnitValue()

    class Failure<E>(val error: E) : UnitValue()
}
