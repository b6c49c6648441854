package classes

/** The sections of a class screen, in the order they are listed. */
enum class SectionType {
    STREAMS,
    CLASSWORK,
    MATERIALS,
    MESSAGES,
    BEHAVIOR,
    GRADES,
    INFO,
}
