package staff

import com.branelor.media.staff.ui.model.StaffMemberUI

/** A tap on the staff member [member], shown at [position] of the staff list. */
data class StaffMemberClickEvent(val member: StaffMemberUI, val position: Int)
