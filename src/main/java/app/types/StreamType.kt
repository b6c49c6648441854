package app.types

/** The kind of list a class channel feeds. */
enum class StreamType {
    STREAM,
}
