/*
 * Gives the Compose FontWeight class a name in this package.
 */
package font

typealias FontWeight = androidx.compose.ui.text.font.FontWeight
