package app.schools.menu

import android.widget.TextView
import com.branelor.bereaind.R
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog

// Titles the menu with schools or organizations.
suspend fun SchoolsMenuBottomSheetDialog.setSchoolsMenuTitle(isAllSchools: Boolean) {
    (bottomSheetBinding.dialogTitleTv as TextView).setText(
        if (isAllSchools) R.string.all_schools
        else R.string.all_organizations
    )
}
