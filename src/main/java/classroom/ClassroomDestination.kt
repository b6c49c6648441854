package classroom

/** The Rooms screen that opens when the Rooms side is shown. */
enum class ClassroomDestination {
    LOGIN,
    MESSAGES,
    CLASSWORK,
    STREAMS,
}
