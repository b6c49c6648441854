/*
 * Adapts one object to several listener interfaces, so a single instance can be handed to codec
 * selection, permission results, toolbar menus, link clicks, accessibility changes and value
 * consumers. The kind given at construction picks the branch inside the methods that have several,
 * and each branch casts target to the type it expects. A kind and target that don't match
 * therefore fail with a ClassCastException when the callback fires, not at construction. No state
 * is kept between calls, and the methods that don't read kind ignore it.
 */
package app.ui.helpers

import accessibility.TouchExplorationListener
import android.os.Bundle
import android.view.MenuItem
import androidx.core.os.bundleOf
import callbacks.NewsFilterCallback
import app.filters.FeedFilter as NewsCategory
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo as CodecInfo
import codecs.CodecScorer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil as CodecUtil
import com.branelor.app.filters.FiltersBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.ExpandableTextView
import com.branelor.materials.documents.ui.DocumentsBottomSheetDialog
import com.branelor.media.news.ui.NewsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.selectionbottomdialog.SelectionBottomSheetDialog
import consumers.ValueConsumer
import documents.DownloadAction
import filters.FilterItem
import handlers.ResultHandler
import launchers.LauncherCallback
import links.LinkClickListener
import androidx.media3.common.Format as TrackFormat
import androidx.navigation.Navigation
import newsui.NoFilterCallback
import results.ResultCallback
import staffui.StaffFilterCallback
import staffui.StaffNoFilterCallback
import com.google.android.material.textfield.TextInputLayout
import android.view.View
import androidx.appcompat.widget.Toolbar

/**
 * Routes UI and media callbacks to [target], with the behaviour selected by [kind].
 */
class CallbackRouter(@JvmField val kind: Int, @JvmField val target: Any?) :
    ResultCallback, Toolbar.OnMenuItemClickListener, LinkClickListener, ValueConsumer,
    TouchExplorationListener, CodecScorer {

    /**
     * Kinds 4 and 5 pass the value to a LauncherCallback; kind 7 and every other kind pass it to a
     * ResultHandler, so target has to match the kind chosen.
     */
    override fun accept(o: Any?) {
        val target = target
        when (kind) {
            4 -> {
                (target as LauncherCallback).invoke(o)
            }
            5 -> {
                (target as LauncherCallback).invoke(o)
            }
            7 -> (target as ResultHandler).invoke(o)
            else -> (target as ResultHandler).invoke(o)
        }
    }

    // 1 when the codec handles the format's MIME type and supports the format, else 0.
    override fun score(o: Any?): Int {
        // Both casts are unchecked: o must be the codec being scored and target the track format
        // it is scored against.
        val codecInfo = o as CodecInfo
        val format = target as TrackFormat
        val formatMimeType = format.sampleMimeType
        val codecMimeType = codecInfo.mimeType
        // The alternate MIME type also counts as a match. isFormatFunctionallySupported runs only
        // when one of the MIME types matches (it checks the MIME type again, then profile, level
        // and bit depth).
        return if ((if (codecMimeType != formatMimeType && codecMimeType != CodecUtil.getAlternativeCodecMimeType(format)) 0 else 1) == 0 ||
            !codecInfo.isFormatFunctionallySupported(format)
        ) 0 else 1
    }

    /**
     * o must be a Boolean, the granted flag of a permission request.
     */
    override fun onResult(o: Any?) {
        val isGranted = o as Boolean
        when (kind) {
            // Kind 0 forwards the flag, granted or not, to the launcher's callback.
            0 -> (target as PermissionLauncher).callback.invoke(isGranted)
            else -> if (isGranted) {
                // Every other kind acts only when the flag is true; a denial does nothing.
                val dialog = target as DocumentsBottomSheetDialog
                // Runs before the download action is sent; the safe call skips it when I0 is null.
                dialog.I0?.dismiss()
                dialog.onDocumentAction.invoke(DownloadAction(dialog.document))
            }
        }
    }

    override fun onLinkClicked(url: String?) {
        // The nav controller is found from the text view's place in the view hierarchy, so the
        // view must sit under a navigation host or this throws.
        val navController = Navigation.findNavController(target as ExpandableTextView)
        // A null url throws here, before any navigation starts.
        val link = url!!
        // The link is passed as both the url and the title argument of the web view destination.
        navController.navigate(
            R.id.webview_fragment_nav_graph,
            bundleOf("url" to link, "title" to link),
            null,
            null
        )
    }

    /**
     * Both branches return true for every item, including ones that aren't the filter entry, so
     * the click always counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (kind) {
            1 -> {
                if (item.itemId == R.id.news_menu_filter) {
                    val fragment = target as NewsFragment
                    // With no category selected, the dialog gets -1 as its selected id.
                    val selectedCategory = fragment.newsViewModel.selectedCategory.value as NewsCategory?
                    val selectedId = selectedCategory?.id ?: -1L
                    val manager = fragment.parentFragmentManager
                    val viewModel = fragment.newsViewModel
                    // A null category list becomes an empty filter array instead of failing.
                    val filters = ((viewModel.categories.value as List<NewsCategory>?)
                        ?.map { FilterItem(it.name, it.id) } ?: emptyList()).toTypedArray()
                    val onFilterSelected = NewsFilterCallback(5, fragment)
                    val onNoFilterSelected = NoFilterCallback(fragment, 0)
                    val dialog = FiltersBottomSheetDialog()
                    // Both callbacks are set on the instance before show; only the filters and the
                    // selected id travel in the arguments bundle.
                    dialog.onFilterSelected = onFilterSelected
                    dialog.onNoFilterSelected = onNoFilterSelected
                    val bundle = Bundle()
                    bundle.putSerializable("filters", filters)
                    bundle.putLong("selected_filter_id", selectedId)
                    dialog.arguments = bundle
                    dialog.show(manager, "FiltersBottomSheetDialog")
                }
                return true
            }
            else -> {
                // Any kind other than 1 treats target as the staff fragment and opens a selection
                // dialog titled from string resources.
                if (item.itemId == R.id.menu_filter) {
                    val fragment = target as StaffFragment
                    val manager = fragment.parentFragmentManager
                    val title = fragment.resources.getString(R.string.staff_filter_title)
                    val filters = (fragment.viewModel.filters.value as List<FilterItem>? ?: emptyList()).toTypedArray()
                    // A null selected id is passed on as -1, the same default the news branch
                    // uses.
                    val selectedId = fragment.viewModel.selectedFilterId.value
                    SelectionBottomSheetDialog.show(
                        manager,
                        title,
                        filters,
                        selectedId ?: -1L,
                        StaffFilterCallback(fragment, 1),
                        StaffNoFilterCallback(fragment, 1)
                    )
                }
                return true
            }
        }
    }

    override fun onTouchExplorationStateChanged(isEnabled: Boolean) {
        // Acts only when the layout has an edit text and the helper check on that text returns
        // false.
        val delegate = target as TextInputLayout
        val textView = delegate.editText
        if (textView != null && !com.bumptech.glide.c_2.C(textView)) {
            // 2 hides the end icon from accessibility, 1 exposes it.
            val mode = if (isEnabled) 2 else 1
            delegate.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).setImportantForAccessibility(mode)
        }
    }
}
