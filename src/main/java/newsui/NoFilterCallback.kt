package newsui

import com.branelor.media.news.ui.NewsFragment

/** "All" in the news filter sheet ([kind] 0): the list shows every category again. */
class NoFilterCallback(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as NewsFragment).newsViewModel.selectedCategory.value = null
    }
}
