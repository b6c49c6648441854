package generated

/** An object that holds the application's dependency component. */
interface ComponentSource {
    fun getComponent(): Any
}
