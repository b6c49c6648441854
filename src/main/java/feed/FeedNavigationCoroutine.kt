/*
 * Turns each HomeEvent into a call to the fragment's NavController, one destination per event.
 * findNavController needs the fragment to be inside a navigation host. The continuation is not
 * used.
 */
package feed

import Y9.HomeEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.branelor.bereaind.R
import kotlin.coroutines.Continuation

/** Carries out the combined feed's navigation requests from [fragment]. */
class FeedNavigationCoroutine(
    private val fragment: Fragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<Unit>?,
) : suspend (HomeEvent) -> Unit {
    override suspend fun invoke(event: HomeEvent) {
        when (event) {
            is HomeEvent.OpenNewsDetails ->
                fragment.findNavController().navigate(R.id.newsDetailsFragment, bundleOf("newsArticle" to event.news))
            // The live feed and events screens get no arguments.
            HomeEvent.OpenLiveFeed -> fragment.findNavController().navigate(R.id.liveFeedFragment)
            HomeEvent.OpenEvents -> fragment.findNavController().navigate(R.id.eventsFragment)
        }
    }
}
