package answers

/** One option of a form's choice question; [selected] is whether the user ticked it. */
class RadioOption(var selected: Boolean)
