package keys

/** A list row's content type that is its item itself. */
enum class IdentityFn : (Any?) -> Any? {
    INSTANCE;

    override fun invoke(item: Any?): Any? = item
}
