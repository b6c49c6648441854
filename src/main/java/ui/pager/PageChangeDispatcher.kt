/*
 * Implements ViewPager2 page callbacks for several pagers, with the kind chosen at construction
 * deciding the cast and meaning of target. Kind 1 fans each event out to a shared callback list,
 * which must not change during dispatch. Kind 2 writes a 1-based image counter into the gallery,
 * and the calendar kind updates the selected key and starts background loads of the neighbouring
 * month.
 */
package ui.pager

import android.widget.TextView
import app.dispatch.LifecycleScopeHelper
import calendar.CalendarItem
import calendar.NextMonthLoader
import calendar.PreviousMonthLoader
import collections.CollectionHelpers
import com.branelor.bereaind.R
import com.branelor.calendar.ui.CalendarView
import com.branelor.gallery.GalleryActivity
import coroutines.CoroutineLauncher
import dispatch.BackgroundDispatcher
import gallery.GalleryState
import helpers.NumberHelper
import text.StringUtils
import androidx.viewpager2.widget.ViewPager2
import java.util.ConcurrentModificationException

// kind 0 refreshes the target, 1 forwards every event to a list of callbacks, 2 updates the gallery
// counter, any other value follows the calendar pager and loads neighbouring months near either end
class PageChangeDispatcher(
    val kind: Int,
    val target: Any,
) : ViewPager2.OnPageChangeCallback() {
    /**
     * The no-argument form builds a kind 1 dispatcher with an empty list, sized for three
     * callbacks, that callers add to.
     */
    constructor() : this(1, ArrayList<ViewPager2.OnPageChangeCallback>(3))

    /**
     * Kinds 2 and the calendar kind ignore scroll state changes.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (this.kind) {
            0 -> (this.target as PagerCallbackTarget).update(false)
            1 -> try {
                val it = (this.target as ArrayList<*>).iterator()
                while (it.hasNext()) {
                    (it.next() as ViewPager2.OnPageChangeCallback).onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                // Adding or removing a callback while the list is being iterated makes the
                // iterator throw, and that error is rethrown as IllegalStateException.
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        }
    }

    /**
     * Only kind 1 reacts to scroll offsets; every other kind returns Unit.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = when (this.kind) {
        1 ->
            try {
                val it = (this.target as ArrayList<*>).iterator()
                while (it.hasNext()) {
                    (it.next() as ViewPager2.OnPageChangeCallback).onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
        else -> Unit
    }

    override fun onPageSelected(position: Int) {
        when (this.kind) {
            0 -> (this.target as PagerCallbackTarget).update(false)
            1 -> try {
                val it = (this.target as ArrayList<*>).iterator()
                while (it.hasNext()) {
                    (it.next() as ViewPager2.OnPageChangeCallback).onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
            }
            2 -> {
                // The counter is 1-based: position 0 of 5 images shows 1 and 5. With a null image
                // list the total is 0.
                val position2 = position + 1
                val activity = this.target as GalleryActivity
                val galleryState = activity.galleryState
                val counter = activity.getString(R.string.counter_images, position2, NumberHelper.orZero(galleryState.images?.size))
                (activity.binding.counterText as TextView).text = counter
            }
            else -> {
                // Position 0 is skipped entirely, so it neither changes the selection nor starts a
                // load.
                if (position <= 0) return
                val fragment = this.target as CalendarView
                val state = fragment.viewModel
                val items = state.items.value as List<*>? ?: return
                val item = items[position] as CalendarItem
                state.selectedKey.value = item.key
                // The item's date is split on "-", and one part, parsed as an integer, gives the
                // month id passed to the loaders.
                val month = StringUtils.splitOn(item.date, arrayOf("-"))
                // Positions 1 to 11 load the previous month and return. With 100 items, position 5
                // loads the previous month, 95 loads the next one (95 > 88), and 50 loads neither.
                if (position < 12) {
                    val monthId = (CollectionHelpers.pickItem(month) as String).toInt() - 1
                    CoroutineLauncher.launch(LifecycleScopeHelper.scopeOf(state), BackgroundDispatcher.instance, null, PreviousMonthLoader(state, monthId, null), 2)
                    return
                }
                // This check is only reached from position 12 on, so with fewer than 24 items a
                // position near both ends loads only the previous month.
                if (position > items.size - 12) {
                    val monthId = (CollectionHelpers.pickItem(month) as String).toInt() + 1
                    CoroutineLauncher.launch(LifecycleScopeHelper.scopeOf(state), BackgroundDispatcher.instance, null, NextMonthLoader(state, monthId, null), 2)
                }
            }
        }
    }
}
