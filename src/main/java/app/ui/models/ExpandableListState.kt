package app.ui.models

/** Whether an expandable row is open. */
class ExpandableListState(var expanded: Boolean = false)
