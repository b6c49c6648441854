package kl

/** kotlin.coroutines' context element, under the shrunk name the code uses. */
typealias g_2 = kotlin.coroutines.CoroutineContext.Element
