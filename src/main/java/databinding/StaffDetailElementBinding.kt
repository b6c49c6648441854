/*
 * Inflates the staff member detail sheet and keeps its views as typed fields, fixing root as the
 * sheet's own LinearLayout whether or not it is attached.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R

/** The views of layout staff_detail_element, the staff member detail sheet. */
class StaffDetailElementBinding(
    val root: LinearLayout,
    val staffImage: ImageView,
    val tvStaffMemberName: TextView,
    val tvStaffMemberLastName: TextView,
    val tvStaffMemberTitle: TextView,
    val tvStaffMemberDepartment: TextView,
    val tvStaffMemberPhone: TextView,
    val tvStaffMemberWebsite: TextView,
    val rvStaffButtons: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StaffDetailElementBinding {
            // This always inflates with attachToRoot false, so inflate returns the sheet itself.
            // The cast throws if the layout's top element is not a LinearLayout.
            val root = inflater.inflate(R.layout.staff_detail_element, parent, false) as LinearLayout
            // Attaching is done here by hand, so root stays the sheet even when it is attached. A
            // null parent with attachToParent true skips attaching without any error.
            if (attachToParent) parent?.addView(root)
            return StaffDetailElementBinding(
                root,
                root.findViewById(R.id.staffImage),
                root.findViewById(R.id.tvStaffMemberName),
                root.findViewById(R.id.tvStaffMemberLastName),
                root.findViewById(R.id.tvStaffMemberTitle),
                root.findViewById(R.id.tvStaffMemberDepartment),
                root.findViewById(R.id.tvStaffMemberPhone),
                root.findViewById(R.id.tvStaffMemberWebsite),
                root.findViewById(R.id.rvStaffButtons),
            )
        }
    }
}
