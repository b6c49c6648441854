/*
 * Binds School items into subscription rows, each showing a logo, a name styled by whether it is
 * the selected school, and a checkbox. Rows come from an inflated layout whose three child views
 * are found by id and wrapped in a GalleryBinding. Items are diffed with the shared DIFF_CALLBACK.
 * Checkbox clicks go through MultiActionClickListener kind 0, which toggles the school in
 * selectedSchools.
 */
package app.schools.menu

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GalleryBinding
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.google.android.material.checkbox.MaterialCheckBox
import app.attachments.ui.DiffCallback
import inflation.LayoutInflaterHelper
import listadapters.BaseListAdapter
import listadapters.BaseViewHolder
import numbers.orZero
import schoolmodels.School
import app.ui.helpers.AvatarLoader
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import views.ViewFinder

class SchoolsSubscribeAdapter(val viewModel: SchoolViewModel) :
    BaseListAdapter(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = holder as SchoolViewHolder
        val school = getItem(position) as School

        val avatar = item.binding.imageView as ImageView
        // Logos are center-cropped, and optionalTransform applies the same crop to animated GIFs,
        // so both kinds fill the avatar alike.
        Glide.with(avatar.context)
            .load(school.logoUrl)
            .transform(CenterCropTransformation())
            .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(CenterCropTransformation()))
            .into(avatar)
        // The description reads as the school name followed by the logo label; a null name leaves
        // just the label.
        val logoLabel = (item.binding.rootLayout as ConstraintLayout).context.getString(R.string.logo)
        (item.binding.imageView as ImageView).contentDescription =
            listOfNotNull(school.name, logoLabel).joinToString(" ")

        (item.binding.titleView as TextView).run {
            text = school.name
            val isSelectedSchool =
                school.id == item.viewModel.selectedSchoolId.value.orZero()
            AvatarLoader.applySelectedStyle(this, isSelectedSchool)
        }
        val checkListener = ChoiceCheckedChangeListener(0, item, school)

        (item.binding.checkBox as MaterialCheckBox).run {
            // The listener is attached before isChecked is set, so binding a row whose checkbox
            // state differs from school.isSubscribed also notifies ChoiceCheckedChangeListener.
            setOnCheckedChangeListener(checkListener)
            setOnClickListener(MultiActionClickListener(0, item, school))
            isChecked = school.isSubscribed
            contentDescription = school.name
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflaterHelper.inflate(
            parent,
            R.layout.schools_menu_subscribe_item,
            parent,
            false
        )
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.checkbox_school
        // Views are looked up in the order checkbox, title, avatar, with missingId advanced before
        // each lookup so the exception names the first one absent. For example, a found checkbox
        // but a missing title reports itemTitle. The inflated root must be a ConstraintLayout or
        // the cast fails.
        val checkBox = ViewFinder.find(R.id.checkbox_school, view) as MaterialCheckBox?
        if (checkBox != null) {
            missingId = R.id.itemTitle
            val title = ViewFinder.find(R.id.itemTitle, view) as TextView?
            if (title != null) {
                missingId = R.id.ivSchoolAvatar
                val avatar = ViewFinder.find(R.id.ivSchoolAvatar, view) as ImageView?
                if (avatar != null) {
                    val binding = GalleryBinding(view as ConstraintLayout, checkBox, title, avatar, 12)
                    return SchoolViewHolder(binding, viewModel)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    companion object {
        val DIFF_CALLBACK: DiffCallback<Any> =
            DiffCallback<Any>(29)
    }
}
