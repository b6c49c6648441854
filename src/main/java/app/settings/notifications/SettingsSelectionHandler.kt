/*
 * Handles settings selections through one function type, taking a different branch for each
 * constructor id. Ids 0 to 2 open selection bottom sheets and ignore the value argument, while ids
 * 3, 4 and the fallback consume what those sheets return. Each sheet gets a new handler whose id
 * points at its consuming branch: the sheet from id 0 reports to id 5, which falls to the else
 * branch, the one from id 1 reports to id 3, and the one from id 2 reports to id 4. The consuming
 * branches cast value to the type they expect. The fallback asks for confirmation in a dialog
 * before acting on the chosen LanguageItem.
 */
package app.settings.notifications

import E7.LanguageItem
import E7.SelectionItem
import app.chat.thread.DownloadClickListener
import com.branelor.bereaind.R
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import uikit.InfoDialogs

class SettingsSelectionHandler(
    private val fragment: SettingsFragment,
    private val id: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (id) {
            // uiState is cast to SettingsUiState; if languages is null, the let is skipped and no
            // sheet opens.
            0 -> {
                (fragment.viewModel.uiState.value as SettingsUiState).languages?.toTypedArray()
                    ?.let { languagesArray ->
                        val manager = fragment.parentFragmentManager
                        val title = fragment.resources.getString(R.string.settings_default_language)
                        val defaultLanguage =
                            (fragment.viewModel.uiState.value as SettingsUiState).defaultLanguage
                        // The selection list keeps the languages whose name equals the default
                        // language's name, so an empty array is passed when none matches.
                        SelectionBottomSheetDialog.showBottomSheetDialog(
                            context = manager,
                            title = title,
                            data = languagesArray,
                            selectionList = languagesArray
                                .filter { it.name == defaultLanguage?.name }
                                .toTypedArray(),
                            singleSelectionMode = false,
                            initialSearchMode = true,
                            allOrganizationsWithSearchModeEnabled = true,
                            onItemsSelected = SettingsSelectionHandler(
                                fragment,
                                5
                            )
                        )
                    }
            }

            // Single-choice sheet for the default organization. When no default is set, a
            // placeholder SelectionItem keeps the selection array at one element.
            1 -> SelectionBottomSheetDialog.showBottomSheetDialog(
                context = fragment.parentFragmentManager,
                title = fragment.resources.getString(R.string.settings_default_organization),
                data = fragment.viewModel.toSelectionItems(fragment.viewModel.organizations),
                selectionList = arrayOf(
                    fragment.viewModel.defaultOrganization.value ?: SelectionItem("", 0L)
                ),
                singleSelectionMode = true,
                initialSearchMode = true,
                onItemsSelected = SettingsSelectionHandler(
                    fragment,
                    3
                )
            )

            // The title falls back to the settings_my_organizations string when organizationsLabel
            // is null or empty. The result comes through pinnedItemClickListener, not
            // onItemsSelected, and goes to id 4.
            2 -> SelectionBottomSheetDialog.showBottomSheetDialog(
                context = fragment.parentFragmentManager,
                title = (fragment.viewModel.organizationsLabel.value as String?)
                    ?.takeIf { it.isNotEmpty() }
                    ?: fragment.resources.getString(R.string.settings_my_organizations),
                data = fragment.viewModel.toSelectionItems(fragment.viewModel.organizations),
                selectionList = fragment.viewModel.toSelectionItems(fragment.viewModel.myOrganizations),
                singleSelectionMode = true,
                initialSearchMode = false,
                allOrganizationsWithSearchModeEnabled = true,
                pinnedItemClickListener = SettingsSelectionHandler(
                    fragment,
                    4
                )
            )

            // Expects a single SelectionItem and passes only its id on.
            3 -> fragment.viewModel
                .setDefaultOrganization((value as SelectionItem).id)

            4 -> {
                // Generic element types are erased at runtime, so this cast checks only that value
                // is a List.
                @Suppress("UNCHECKED_CAST")
                fragment.viewModel
                    .setMyOrganizations(value as List<SelectionItem>)
            }

            else -> (value as LanguageItem).let { language ->
                InfoDialogs.show(
                    fragment.childFragmentManager,
                    fragment.requireContext().getString(R.string.languange_access_title),
                    fragment.requireContext().getString(R.string.language_disclaimer),
                    R.string.save,
                    R.string.cancel,
                    DownloadClickListener(12, fragment, language),
                    null,
                    321
                )
            }
        }
    }
}
