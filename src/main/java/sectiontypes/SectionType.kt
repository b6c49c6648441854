package sectiontypes

/** The sections of the home side that can be the current one. */
enum class SectionType {
    NOTIFICATIONS,
}
