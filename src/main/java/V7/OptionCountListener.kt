package V7

import X7.ChoiceOption

/** Told of each tap on a multiple-choice option, with how many options are checked after it. */
class OptionCountListener(action: (ChoiceOption, Int) -> Unit) : (ChoiceOption, Int) -> Unit by action
