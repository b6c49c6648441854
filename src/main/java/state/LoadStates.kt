package state

/** A load that failed; the cause is not kept. */
class LoadError

/** A load that worked, with its [data]. */
class LoadSuccess(val data: Any?)
