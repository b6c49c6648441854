package selectiondialog

/**
 * An entry of a selection list that the list hands to its click callback. The code reads no
 * member of it.
 */
class Store
