package logging

/**
 * The app's logger (Timber's model): trees are planted into [trees], and [forest] hands each line
 * to every planted tree. [treeArray] is a copy of [trees] made under the [trees] lock, so the
 * forest can read it without locking.
 */
object Logger {

    val trees = ArrayList<LogTree>()

    @Volatile
    var treeArray: Array<LogTree> = emptyArray()

    val forest: LogTree = object : LogTree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            for (tree in treeArray) {
                tree.log(priority, tag, message, t)
            }
        }
    }
}
