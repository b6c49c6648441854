package com.branelor.classwork.ui

/** The classwork screen's name for a row's assignment. */
typealias Assignment = model.AssignmentItem

/** A classwork row's assignment handed to its screen by a tap. */
data class AssignedWrapper(val assignment: Assignment)
