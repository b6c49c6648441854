package news

import androidx.navigation.NavController

/** Opens an article picked in the news list through [navigator]. */
class NewsListAdapter(val navigator: NavController)
