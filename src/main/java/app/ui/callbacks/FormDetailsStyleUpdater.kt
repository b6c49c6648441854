/*
 * Takes the form details style and pushes its colors into both the question adapter and the header
 * views. The brand color is saved on the fragment as pendingValue, which the later steps read back
 * to tint the header drawables.
 */
package app.ui.callbacks

import android.graphics.Color
import androidx.appcompat.content.res.AppCompatResources
import com.branelor.bereaind.R
import com.branelor.media.formsv2.details.FormV2DetailsFragment
import app.common.ui.isPresent
import app.databinding.EventItemBinding
import app.forms.model.FormDetailsStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/**
 * Applies a form's style (brand color, header image and title) to the form details screen.
 */
class FormDetailsStyleUpdater(
    private val fragment: FormV2DetailsFragment,
    private val binding: EventItemBinding,
) {
    suspend operator fun invoke(style: FormDetailsStyle?) {
        if (style != null && style.backgroundColor.isPresent()) {
            val color = style.color
            fragment.pendingValue = color
            val adapter = fragment.individualFormAdapter
            adapter.brandColor = color
            // Brand color with an alpha component put in front of it
            adapter.selectedValue = "#" + Integer.valueOf(20.toString(), 16) + color.removePrefix("#")
            // Rebinds every row so that items already on screen pick up the new brand and selected
            // colors.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)

            Glide.with(fragment).load(style.imageUrl).downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(CenterCrop())
                .transform(CenterInside())
                .into(binding.image)

            binding.image.contentDescription = style.title
            binding.title.text = style.title

            // A fresh drawable is loaded each time before tinting. If none is returned the
            // background is null, which the safe call below allows.
            val drawable = AppCompatResources.getDrawable(
                binding.root.context,
                R.drawable.form_description_background,
            )
            binding.description.background = drawable

            if (fragment.pendingValue.isPresent()) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                binding.accent.background.setTint(Color.parseColor(fragment.pendingValue))
                binding.description.background?.setTint(Color.parseColor(fragment.pendingValue))
            }
        }
    }
}
