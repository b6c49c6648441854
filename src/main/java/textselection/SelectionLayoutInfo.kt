package textselection

import selection.SelectableInfo

/**
 * The selection as a handle drag sees it: the selectable under it, which handle moves, and
 * whether the handles have crossed (code 0 not crossed, 1 crossed, 2 collapsed onto one point).
 */
class SelectionLayoutInfo(
    val info: SelectableInfo,
    val isStartHandle: Boolean,
    private val crossStatusCode: Int,
) {
    fun crossStatus(): Int = crossStatusCode
}
