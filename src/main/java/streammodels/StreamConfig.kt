package streammodels

/** What a class stream lists; the stream's tabs follow this order. */
enum class StreamConfig(val type: String) {
    ANNOUNCEMENTS("announcements"),
    POSTS("posts"),
    CLASSWORK("classwork"),
}
