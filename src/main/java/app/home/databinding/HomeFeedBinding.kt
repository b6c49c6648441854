package app.home.databinding

import android.view.View

/** The home header's views that a home feed update touches: the pull-to-refresh and the banner image. */
class HomeFeedBinding(val root: View, val swipeRefresh: View, val ivBanner: View)
