package sections

import eventsstate.EventsUpdate
import retrofit2.http.GET
import sectiontypes.SectionType

/** The platform's call for the home sections of the signed-in user's school, in menu order. */
interface SectionsApi {
    @GET("sections")
    suspend fun getSections(): List<Section>
}

/** A home section as the menu offers it; [update] is what its screen's collector receives. */
data class Section(val type: SectionType, val title: String, val categories: List<String>, val icon: String) {
    val update: EventsUpdate get() = EventsUpdate(type.tab, title, categories, icon)
}
