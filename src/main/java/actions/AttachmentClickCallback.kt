package actions

import com.branelor.classwork.ui.AssignedWrapper

/** What a classwork row's attachment tap hands to its screen. */
typealias AttachmentClickCallback = (AssignedWrapper) -> Unit
