package staffdetail

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.media.staff.ui.model.StaffMemberUI

/** The navigation arguments of the staff detail sheet: the member to show. */
data class StaffDetailBottomSheetArgs(val staffMember: StaffMemberUI) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putSerializable("staffMember", staffMember) }

    companion object {
        /** Read by `navArgs()` through reflection; the argument is required. */
        @JvmStatic
        fun fromBundle(bundle: Bundle): StaffDetailBottomSheetArgs {
            bundle.classLoader = StaffDetailBottomSheetArgs::class.java.classLoader
            val member = bundle.getSerializable("staffMember") as StaffMemberUI?
                ?: throw IllegalArgumentException("Required argument \"staffMember\" is missing")
            return StaffDetailBottomSheetArgs(member)
        }
    }
}
