/*
 * Saves the chosen school id through CurrentSelection, which persists and publishes it.
 */
package sections

class SetCurrentSchool(private val selection: CurrentSelection) {
    suspend operator fun invoke(schoolId: Long) {
        selection.selectSchool(schoolId)
    }
}
