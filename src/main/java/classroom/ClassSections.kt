package classroom

import classes.SectionType

/** A section of the class screen. */
data class ClassSection(val type: SectionType)

/** A section as listed, with the number of new items shown on its badge. */
data class SectionItem(val section: ClassSection, val badgeCount: Int)

/**
 * The sections of the class screen, and which of the optional ones the class last loaded shows
 * (set each time a class is loaded, before its section list is built).
 */
object ClassSections {
    var materialsVisible = false
    var behaviorVisible = false
    var messagesVisible = false
    var gradesVisible = false

    val streamSection = ClassSection(SectionType.STREAMS)
    val classworkSection = ClassSection(SectionType.CLASSWORK)
    val materialsSection = ClassSection(SectionType.MATERIALS)
    val messagesSection = ClassSection(SectionType.MESSAGES)
    val behaviorSection = ClassSection(SectionType.BEHAVIOR)
    val gradesSection = ClassSection(SectionType.GRADES)
    val infoSection = ClassSection(SectionType.INFO)
}
