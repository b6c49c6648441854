package launchers

/** The block an activity hands one value to (a new intent, a launcher's result). */
typealias LauncherCallback = (Any?) -> Unit
