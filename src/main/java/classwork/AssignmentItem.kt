package classwork

/** The attachment click of the classwork rows names the row model so. */
typealias AssignmentItem = model.AssignmentItem
