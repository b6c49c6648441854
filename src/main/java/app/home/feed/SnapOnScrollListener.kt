package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.branelor.media.home.ui.HomeFragment

/** When the snap listener reports a new position: on every scroll, or once the scroll settles. */
enum class SnapOnScrollBehavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

/** Keeps the home events tabs (one indicator per event) on the event [snapHelper] snapped to. */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val fragment: HomeFragment,
) : RecyclerView.OnScrollListener() {
    private var position = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return
        val snapped = snapHelper.findSnapView(layoutManager)?.let(layoutManager::getPosition) ?: return
        if (snapped == position) return
        position = snapped
        fragment.binding?.tabLayout?.getTabAt(snapped)?.select()
    }
}
