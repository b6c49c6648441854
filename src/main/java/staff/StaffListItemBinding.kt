/*
 * A hand-written view binding: inflate creates the staff row layout and looks up its four child
 * views by id once, so the adapter reads fields instead of searching the view tree on each bind.
 */
package staff

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.button.MaterialButton

/** The views of R.layout.staff_list_item: avatar, name, title and the contact button. */
class StaffListItemBinding(
    val root: View,
    val avatar: ImageView,
    val name: TextView,
    val title: TextView,
    val contactButton: MaterialButton,
) {
    companion object {
        /**
         * attachToParent is passed straight to LayoutInflater; the staff adapter always passes
         * false.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): StaffListItemBinding {
            val view = inflater.inflate(R.layout.staff_list_item, parent, attachToParent)
            // If an id were missing from the layout, findViewById would return null into a
            // non-null constructor parameter, and Kotlin would throw right here.
            return StaffListItemBinding(
                view,
                view.findViewById(R.id.iv_staff_avatar),
                view.findViewById(R.id.tv_staff_name),
                view.findViewById(R.id.tv_staff_title),
                view.findViewById(R.id.b_staff_contact),
            )
        }
    }
}
