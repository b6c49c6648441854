package app.links

object LinkConstants {
    /** The semantic identifier of a view with no identifier of its own. */
    const val DEFAULT = "default"
}
