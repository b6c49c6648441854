package paging

/** Where the loading of a paged list stands. */
sealed class ListState

object LoadingState : ListState()

object LoadedState : ListState()

class ErrorState(val error: Throwable) : ListState()

/** A change of a paged list's [state]. */
data class ListStateUpdate(val state: ListState)
