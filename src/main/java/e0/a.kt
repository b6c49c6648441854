package e0

/** Composable content kept as a value: invoking it with (composer, changed) composes it. */
typealias a = androidx.compose.runtime.internal.ComposableLambda
