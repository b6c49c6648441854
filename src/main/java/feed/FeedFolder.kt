package feed

import models.CombinedFeed

/** A folder of the feed: the items of one [kind] (news articles or live posts), titled [name]. */
data class FeedFolder(val name: String, val kind: String)

/** Whether the folder screen shows its header and footer. */
class HeaderOptionsLoaded(val showHeader: Boolean, val showFooter: Boolean)

class FolderOpened(val folder: FeedFolder)

class ItemSelected(val item: CombinedFeed)
