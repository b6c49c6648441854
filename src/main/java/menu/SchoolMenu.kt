package menu

import schools.School

/** The schools menu: its schools in display order and the one now chosen (none: null). */
data class SchoolMenu(val items: List<School>, val selectedSchoolId: Long? = null)

/** The content type of the schools menu's rows: all rows share one. */
enum class MenuItemKeyFn : (Any?) -> Any? {
    INSTANCE;

    override fun invoke(item: Any?): Any? = School::class
}
