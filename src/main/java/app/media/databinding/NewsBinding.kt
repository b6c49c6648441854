package app.media.databinding

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar

/** The news list's toolbar (with its filter item) and pull-to-refresh layout. */
class NewsBinding(val toolbar: MaterialToolbar, val swipeRefresh: SwipeRefreshLayout)
