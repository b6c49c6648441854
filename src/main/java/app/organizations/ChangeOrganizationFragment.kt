/*
 * Builds the screen in Compose from the view model's schools, keeping only those the user is
 * subscribed to. A tap hands the school to the view model and returns to home. "See all schools"
 * shows the schools menu as a bottom sheet in this fragment's child fragment manager.
 */
package app.organizations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.di.ViewModelFactory
import app.schools.menu.SchoolViewModel
import app.ui.compose.ComposeButtonLambda
import app.ui.compose.ComposeSlotLambda
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import schools.School

/**
 * The change-organization screen, which the main menu's "Change organization" opens
 * (ChangeOrganizationNavigator): its title (ComposeSlotLambda 3), the schools the user follows, and
 * "See all schools" (ComposeButtonLambda 1), which opens the schools menu, titled "All schools". A
 * tapped school becomes the current one through the main navigation's school switch, and home,
 * where the screen returns, shows it.
 */
class ChangeOrganizationFragment : Fragment() {
    private val viewModel: SchoolViewModel by viewModels()
    /**
     * Compose state, so each new list from the view model recomposes the rows.
     */
    private var schools by mutableStateOf(emptyList<School>())

    /**
     * This fragment's view models come from the app's ViewModelFactory, built over the
     * application.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Given before any tap, because it is the school switch that a choice goes through.
        viewModel.schoolSwitch = (requireActivity() as MainActivity).navigationViewModel
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again with a new one.
        viewModel.schools.observe(viewLifecycleOwner) { all -> schools = all.filter { it.isSubscribed } }
        // showSchools is read only once, here, so a later change does not reach the title; a null
        // value counts as false.
        val state = OrganizationsState(viewModel.showSchools.value == true)
        return ComposeView(inflater.context).apply {
            setContent {
                Column(Modifier.padding(16.dp)) {
                    ComposeSlotLambda(3, state).invoke(currentComposer, 0)
                    for (school in schools) {
                        Text(school.name, Modifier.fillMaxWidth().clickable { choose(school) }.padding(vertical = 12.dp))
                    }
                    TextButton(onClick = { SchoolsMenuBottomSheetDialog().show(childFragmentManager, null) }) {
                        ComposeButtonLambda(1, state).invoke(this, currentComposer, 0)
                    }
                }
            }
        }
    }

    private fun choose(school: School) {
        // With inclusive false, home stays on top of the back stack. If home is not on the back
        // stack, nothing is popped.
        viewModel.selectSchool(school.id)
        findNavController().popBackStack(R.id.homeFragment, false)
    }
}
