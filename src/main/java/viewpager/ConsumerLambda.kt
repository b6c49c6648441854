package viewpager

/** A pager's page-change callback (PageChangeDispatcher extends it). */
typealias ConsumerLambda = androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
