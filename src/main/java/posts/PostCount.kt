package posts

/** How many posts arrived in a stream since it was last loaded. */
data class PostCount(val count: Int)
