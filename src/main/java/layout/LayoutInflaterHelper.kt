package layout

/** The assignment list names the row inflater so. */
typealias LayoutInflaterHelper = inflation.LayoutInflaterHelper
