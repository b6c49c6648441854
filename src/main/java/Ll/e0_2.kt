package Ll

import androidx.paging.PagingData
import androidx.paging.filter
import feed.FeedViewModel
import feed.FolderOpened
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import models.CombinedFeed

/**
 * The feed pages of [upstream] keeping only the items of the folder [event] opened. [viewModel] is
 * the view model the pages were made for.
 */
class e0_2(
    upstream: Flow<PagingData<CombinedFeed>>,
    event: FolderOpened,
    @Suppress("UNUSED_PARAMETER") viewModel: FeedViewModel,
) : Flow<PagingData<CombinedFeed>> by upstream.map({ data -> data.filter { it.kind == event.folder.kind } })
