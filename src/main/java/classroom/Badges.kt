package classroom

import kotlinx.coroutines.flow.MutableStateFlow

/** The sections that can carry a badge, in the order of their section types. */
enum class BadgeType {
    STREAMS,
    CLASSWORK,
    MATERIALS,
    MESSAGES,
    BEHAVIOR,
}

/** The number of new items in one section of a class. */
data class Badge(val type: BadgeType, val count: Int)

/** The badges of every class, by class name. */
class BadgeRepository {
    val badgeCounts = MutableStateFlow<Map<String, List<Badge>>>(emptyMap())
}

/** Passes each list of a class's badges (none: an empty list) to [viewModel] as [BadgesLoaded]. */
class BadgeCountsCollector(
    private val viewModel: ClassDetailViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (List<Badge>?) -> Unit {
    override suspend fun invoke(badges: List<Badge>?) {
        viewModel.sendEvent(BadgesLoaded(badges.orEmpty()))
    }
}
