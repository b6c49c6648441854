package results

/** A save went through; [value] is the message to show (0 for none). */
class SuccessResult(val value: Any?)

/** A save failed; [value] is the message to show. */
class ErrorResult(val value: Any?)
