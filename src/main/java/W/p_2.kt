package W

/** The composer under the shrunk name the composable lambdas cast to: Compose's own. */
typealias p_2 = androidx.compose.runtime.Composer
