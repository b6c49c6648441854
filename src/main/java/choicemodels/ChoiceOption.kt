package choicemodels

/** The choice question options, as the shared click listener names them. */
typealias ChoiceOption = X7.ChoiceOption
