package app.settings.notifications

import E7.SelectionItem
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui.helpers.AvatarLoader
import com.branelor.core.ui.models.IdName
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import settings.SettingsViewModel

// What the settings screen's listeners read of its view model and views.

/** The sheet's own title is used while the platform gives none. */
val SettingsViewModel.organizationsLabel: LiveData<String?> get() = MutableLiveData(null)

fun SettingsViewModel.toSelectionItems(items: List<SelectionItem>): Array<SelectionItem> = items.toTypedArray()

/** The view model's preferences, under the name the configure-settings observer uses. */
val SharedPreferences.sharedPreferences: SharedPreferences get() = this

/**
 * Opens a selection sheet over [data] with [selectionList] checked. On accept, [onItemsSelected]
 * gets the entry checked last and [pinnedItemClickListener] the whole checked list; the sheet then
 * closes. [allOrganizationsWithSearchModeEnabled] changes nothing here.
 */
fun SelectionBottomSheetDialog.Companion.showBottomSheetDialog(
    context: FragmentManager,
    title: String,
    data: Array<out IdName>,
    selectionList: Array<out IdName>,
    singleSelectionMode: Boolean,
    initialSearchMode: Boolean,
    @Suppress("UNUSED_PARAMETER") allOrganizationsWithSearchModeEnabled: Boolean = false,
    onItemsSelected: ((Any?) -> Unit)? = null,
    pinnedItemClickListener: ((Any?) -> Unit)? = null,
): SelectionBottomSheetDialog = SelectionBottomSheetDialog().apply {
    arguments = bundleOf(
        "title" to title,
        "items" to data,
        "selected_items" to selectionList,
        "single_selection" to singleSelectionMode,
        "is_search_active" to initialSearchMode,
    )
    itemCallback = { _, selected ->
        selected.lastOrNull()?.let { onItemsSelected?.invoke(it) }
        pinnedItemClickListener?.invoke(selected)
        dismiss()
    }
    show(context, "SelectionBottomSheetDialog")
}

/**
 * Shows the picture at [url]; without one, [initials] in the primary colour on a round
 * [backgroundColour] ground, [textSize] pixels high. [padding] and [cornerRadius] are passed as
 * the header builds them.
 */
fun ImageView.loadAvatarInfoWithScale(
    url: String?,
    initials: String,
    @Suppress("UNUSED_PARAMETER") padding: Int,
    backgroundColour: Int,
    @Suppress("UNUSED_PARAMETER") cornerRadius: Int,
    textSize: Int,
) {
    if (!url.isNullOrBlank()) {
        AvatarLoader.load(this, url, initials)
        return
    }
    AvatarLoader.load(this, null, initials)
    setImageDrawable(InitialsDrawable(initials, backgroundColour, textSize.toFloat()))
}

/** A round ground with initials in the middle. */
private class InitialsDrawable(private val initials: String, colour: Int, size: Float) : Drawable() {
    private val ground = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = colour }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF1565C0.toInt()
        textSize = size
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val box = bounds
        canvas.drawCircle(box.exactCenterX(), box.exactCenterY(), minOf(box.width(), box.height()) / 2f, ground)
        canvas.drawText(initials, box.exactCenterX(), box.exactCenterY() - (text.descent() + text.ascent()) / 2, text)
    }

    override fun setAlpha(alpha: Int) {
        ground.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
