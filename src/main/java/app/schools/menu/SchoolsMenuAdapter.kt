/*
 * Shows the schools of a SchoolViewModel as rows of a bottom-sheet menu, each with a logo, a name
 * and a favourite icon. onCreateViewHolder inflates the row layout and checks that its three
 * required child views exist before wrapping them in a GalleryBinding. onBindViewHolder fills
 * those views from the School at that position and highlights the name when the school's id equals
 * the model's selectedSchoolId. It also routes a row click, with the holder's adapter and the
 * school, to a DispatchingClickListener. Rows are compared with the shared schoolDiff callback.
 */
package app.schools.menu

import app.ui.binding.GalleryBinding
import app.ui.callbacks.DispatchingClickListener
import app.attachments.ui.DiffCallback
import Ma.School
import views.ViewFinder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.bereaind.R
import com.branelor.media.organization.ui.SchoolsMenuBottomSheetDialog
import app.ui.helpers.AvatarLoader
import inflation.LayoutInflaterHelper

class SchoolsMenuAdapter(
    val viewModel: SchoolViewModel,
    val dialog: SchoolsMenuBottomSheetDialog
) : ListAdapter<School, RecyclerView.ViewHolder>(
    schoolDiff
) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val schoolViewHolder = holder as SchoolViewHolder
        val binding = schoolViewHolder.binding
        val school = getItem(position) as School
        val avatar = binding.imageView as ImageView
        // The logo is loaded into the avatar view with null passed as the last argument.
        AvatarLoader.load(avatar, school.logo, null)
        val root = binding.rootLayout as ConstraintLayout
        val linkLogoText =
            root.context.getString(R.string.logo)
        // filterNotNull drops a missing name. A school named North High gets North High, a space
        // and the logo string, while a school with no name gets the logo string alone.
        avatar.contentDescription = arrayOf(
            school.name,
            linkLogoText
        ).filterNotNull().joinToString(" ")
        val schoolName = binding.titleView as TextView
        val schoolTitle = school.name
        schoolName.text = schoolTitle
        schoolName.contentDescription = schoolTitle
        // selectedSchoolId must hold a number, because a null value makes this cast throw.
        val selectedSchool =
            (viewModel.selectedSchoolId.value as Number).toLong()
        val favSchool = binding.iconView as AppCompatImageView
        // Only the row whose id equals the selected id is highlighted. Every other row is passed
        // false, so a recycled row does not keep an earlier highlight.
        AvatarLoader.setHighlighted(schoolName, school.id == selectedSchool)
        // GONE rather than INVISIBLE, so rows of schools that are not favourites give up the
        // icon's space.
        favSchool.visibility = if (school.isFavorite) View.VISIBLE else View.GONE

        root.setOnClickListener(
            DispatchingClickListener(
                29,
                schoolViewHolder.adapter,
                school
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflaterHelper.inflate(
            parent,
            R.layout.schools_menu_item,
            parent,
            false
        )
        val `id` = R.id.itemTitle
        // The three children are checked in turn: title, favourite icon, then avatar. The first
        // one missing ends creation with an exception that names its resource.
        val textView = ViewFinder.findChildViewById(`id`, view) as TextView?
        if (textView != null) {
            val schoolLogo = ViewFinder.findChildViewById(R.id.iv_fav_org, view) as AppCompatImageView?
            if (schoolLogo != null) {
                val imageView = ViewFinder.findChildViewById(R.id.ivSchoolAvatar, view) as ImageView?
                if (imageView != null) {
                    // The root is cast to ConstraintLayout, so the row layout needs one at its
                    // root.
                    val binding = GalleryBinding(
                        view as ConstraintLayout,
                        textView,
                        schoolLogo,
                        imageView,
                        11
                    )
                    return SchoolViewHolder(this, binding)
                }
                val missingId = view.resources.getResourceName(R.id.ivSchoolAvatar)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
            val missingId = view.resources.getResourceName(R.id.iv_fav_org)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        val missingId = view.resources.getResourceName(R.id.itemTitle)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    companion object {
        val schoolDiff = DiffCallback<School>(28)
    }
}
