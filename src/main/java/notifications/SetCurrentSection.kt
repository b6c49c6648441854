/*
 * Passes a section type on to the shared current selection, as a suspend call.
 */
package notifications

import sections.CurrentSelection
import sectiontypes.SectionType

class SetCurrentSection(private val selection: CurrentSelection) {
    suspend operator fun invoke(type: SectionType) {
        selection.selectSection(type)
    }
}
