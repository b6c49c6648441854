package W

/** The composer under the shrunk name the composable lambdas cast to: the app's [runtime.ComposerImpl]. */
typealias p_2 = runtime.ComposerImpl
