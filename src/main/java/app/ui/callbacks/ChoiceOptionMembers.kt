package app.ui.callbacks

import W7.ChoiceOptionAdapter

/** The option list itself: its current rows are what the option clicks read as differ.currentList. */
val ChoiceOptionAdapter.differ: ChoiceOptionAdapter get() = this
