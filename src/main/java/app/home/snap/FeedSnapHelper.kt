package app.home.snap

import androidx.recyclerview.widget.PagerSnapHelper

/** Snaps the home events carousel to one event at a time; [startOffset] is kept for the page's inset. */
class FeedSnapHelper(val startOffset: Int) : PagerSnapHelper()
