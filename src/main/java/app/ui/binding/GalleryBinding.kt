package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R

/**
 * One binding class shared by several small layouts: a root and three views, in the order the
 * layout's binder passes them. [variant] says which layout it is; each screen reads the three views
 * under its own names (an avatar, a pager, a search field...).
 */
class GalleryBinding(
    val root: View,
    val firstView: View,
    val secondView: View,
    val thirdView: View,
    val variant: Int,
    val fourthView: View? = null,
) {
    // Chat members row (variant 3): avatar, role, name.
    val first: ImageView get() = firstView as ImageView
    val second: TextView get() = secondView as TextView
    val third: TextView get() = thirdView as TextView

    // Schools subscribe row (variant 12): check box, title, logo.
    val rootLayout: View get() = root
    val checkBox: View get() = firstView
    val titleView: View get() = if (variant == 11) firstView else secondView
    val imageView: View get() = thirdView

    // Schools menu row (variant 11): title, favourite star, logo.
    val iconView: View get() = secondView

    // Gallery screen (variant 13): close button, counter, pager.
    val closeButton: View get() = firstView
    val counterText: View get() = secondView

    /** The gallery's close action (ClickRouter case 28): finishes the activity showing these views. */
    operator fun invoke() {
        (root.context as? android.app.Activity)?.finish()
    }

    // Behaviour screen (variant 9): pager, tabs, toolbar; the gallery's pager is its third view.
    val pager: View get() = if (variant == 9) firstView else thirdView
    val tabLayout: View get() = secondView
    val toolbar: View get() = thirdView

    // Instruction dialog (res/layout/instruction_dialog.xml): title, message, action and cancel.
    val tvTitle: TextView get() = firstView as TextView
    val tvMessage: TextView get() = secondView as TextView
    val bAction: Button get() = thirdView as Button
    val bCancel: Button get() = fourthView as Button

    // Country code selector (res/layout/country_code_selector_dialog_fragment.xml).
    val countrySearch: EditText get() = firstView as EditText
    val rvCountryCodes: RecyclerView get() = secondView as RecyclerView
    val cancelBtn: View get() = thirdView

    companion object {
        /** The country code selector's views. */
        fun bind(view: View) = GalleryBinding(
            view,
            view.findViewById(R.id.countrySearch),
            view.findViewById(R.id.rvCountryCodes),
            view.findViewById(R.id.cancelBtn),
            COUNTRY_CODE_SELECTOR,
        )

        /** Inflates the instruction dialog's layout. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GalleryBinding {
            val view = inflater.inflate(R.layout.instruction_dialog, parent, attachToParent)
            return GalleryBinding(
                view,
                view.findViewById(R.id.tvTitle),
                view.findViewById(R.id.tvMessage),
                view.findViewById(R.id.bAction),
                INSTRUCTION_DIALOG,
                view.findViewById(R.id.bCancel),
            )
        }

        const val COUNTRY_CODE_SELECTOR = 0
        const val INSTRUCTION_DIALOG = 14
    }
}
