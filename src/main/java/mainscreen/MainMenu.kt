package mainscreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.navOptions
import app.main.ui.MainActivityAction
import app.ui.compose.ComposeSlotLambda
import com.branelor.app.main.activity.MainActivity
import com.branelor.bereaind.R
import kotlinx.coroutines.flow.update
import sections.Section

/**
 * The home side's menu, above the navigation host: "Menu" opens the school's sections (each opens
 * its screen, which gets the section's update), then settings, organization change and the
 * push-sections sheet (MainActivityAction 2, 3 and any other id).
 */
@Composable
fun MainMenu(activity: MainActivity) {
    var open by remember { mutableStateOf(false) }
    val sections by activity.mainViewModel.sections.collectAsState()
    Column(Modifier.fillMaxWidth()) {
        MenuRow(stringResource(R.string.main_menu)) { open = !open }
        if (open) {
            sections.forEach { section ->
                // The section's icon (ComposeSlotLambda 5: its feature's, or an image at its address) leads its row.
                Row(Modifier.fillMaxWidth().clickable { open = false; openSection(activity, section) }, verticalAlignment = Alignment.CenterVertically) {
                    ComposeSlotLambda(5, section.update).invoke(currentComposer, 0)
                    Text(section.title, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
                }
            }
            MenuRow(stringResource(R.string.settings_title)) { open = false; MainActivityAction(activity, 2)() }
            MenuRow(stringResource(R.string.change_organization)) { open = false; MainActivityAction(activity, 3)() }
            MenuRow(stringResource(R.string.main_menu_push_sections)) { open = false; MainActivityAction(activity, 4)() }
        }
    }
}

@Composable
private fun MenuRow(label: String, onClick: () -> Unit) {
    Text(label, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp))
}

/** Makes [section] the current one, hands its update to its screen, and opens that screen over home. */
private fun openSection(activity: MainActivity, section: Section) {
    activity.mainViewModel.selectSection(section.type)
    section.type.tab?.let { tab -> activity.sessionViewModel.sectionUpdates.update { it + (tab to section.update) } }
    activity.navController.navigate(section.type.destinationId, null, navOptions { popUpTo(R.id.homeFragment) {} })
}
