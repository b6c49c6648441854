package results

/** The outcome of a load: its data, or the error that stopped it. */
sealed class LoadResult {
    class Success(val data: Any?) : LoadResult()

    class Failure(val error: Throwable) : LoadResult()
}
