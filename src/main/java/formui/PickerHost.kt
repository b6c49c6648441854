package formui

import androidx.fragment.app.FragmentManager
import details.QuestionViewModel

/**
 * What a form's question rows need from their screen: the view model that keeps the answers, and
 * the fragment manager the date and time pickers are shown in.
 */
class PickerHost(val viewModel: QuestionViewModel, val fragmentManager: FragmentManager)
