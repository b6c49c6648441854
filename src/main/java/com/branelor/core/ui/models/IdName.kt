package com.branelor.core.ui.models

import java.io.Serializable

/**
 * An entry of a selection sheet's list. [id] 0 marks a header that names the group of the entries
 * after it; any other id is an entry that can be picked. The sheet keeps its entries in its
 * arguments, hence Serializable, and shows an entry checked when the selection holds an equal one.
 */
abstract class IdName : Serializable {
    abstract val id: Long
    abstract val name: String

    /** The row kind the list shows: 0 for a header. */
    val kind: Long get() = id

    /** The row's text. */
    val label: String get() = name
}
