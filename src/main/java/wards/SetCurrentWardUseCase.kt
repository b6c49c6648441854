package wards

import sections.CurrentSelection

/** Makes [studentId] the student whose school life a parent is looking at. */
class SetCurrentWardUseCase(private val selection: CurrentSelection) {
    suspend operator fun invoke(studentId: String) {
        selection.selectWard(studentId)
    }
}
