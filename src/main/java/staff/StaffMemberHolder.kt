package staff

/**
 * What a staff member row hands its taps to: [viewModel] takes each tap as a
 * [StaffMemberClickEvent].
 */
class StaffMemberHolder(val viewModel: StaffMemberEvents)

/** Receives the taps on staff member rows. */
class StaffMemberEvents(private val onEvent: (StaffMemberClickEvent) -> Unit) {
    fun sendEvent(event: StaffMemberClickEvent) {
        onEvent(event)
    }
}
