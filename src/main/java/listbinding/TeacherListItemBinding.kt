/*
 * Inflates the teacher row layout and looks up its name and avatar views once, so each bind can
 * reuse them without searching again.
 */
package listbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R

/** The views of layout teacher_list_item: the teacher's name and avatar. */
class TeacherListItemBinding(
    val root: ConstraintLayout,
    val tvAuthor: TextView,
    val ivAvatar: ImageView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TeacherListItemBinding {
            // With attachToParent true, inflate returns the parent rather than the row, so this
            // cast then needs the parent to be a ConstraintLayout too.
            val root = inflater.inflate(R.layout.teacher_list_item, parent, attachToParent) as ConstraintLayout
            return TeacherListItemBinding(root, root.findViewById(R.id.tvAuthor), root.findViewById(R.id.ivAvatar))
        }
    }
}
