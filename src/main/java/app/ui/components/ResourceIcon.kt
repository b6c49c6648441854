package app.ui.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

private val icon: @Composable (Int, Modifier, String?, Color) -> Unit =
    { iconRes, modifier, contentDescription, tint -> Icon(painterResource(iconRes), contentDescription, modifier, tint) }

/**
 * The drawable [iconRes] drawn in [tint] (ARGB), with [contentDescription] for screen readers;
 * the last two parameters are the composer's change and default masks.
 */
fun ResourceIcon(
    iconRes: Int,
    modifier: Any?,
    contentDescription: String?,
    tint: Long,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    (icon as ComposableLambda).invoke(iconRes, modifier as Modifier? ?: Modifier, contentDescription, Color(tint), composer, 0)
}
