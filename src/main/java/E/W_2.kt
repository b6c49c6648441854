package E

/** The content padding a screen frame hands its content. */
typealias W_2 = androidx.compose.foundation.layout.PaddingValues
