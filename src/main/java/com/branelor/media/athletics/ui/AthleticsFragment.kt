package com.branelor.media.athletics.ui

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.ui.helpers.ThreadDetailsViewModel

/**
 * The athletics tab of the home menu. Its schools and their filter live in [viewModel]; a tap on
 * the toolbar scrolls the shared list back to the top through [sharedViewModel], as on the other
 * home tabs.
 */
class AthleticsFragment : Hilt_AthleticsFragment() {
    val viewModel: AthleticsViewModel by viewModels()
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()
}
