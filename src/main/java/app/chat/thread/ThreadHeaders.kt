package app.chat.thread

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.painterResource
import com.branelor.bereaind.R

// The headers of the new-thread participant screen, under the shrunk object MainScreenLambda
// calls them on: a back arrow that runs onBack.

private val backArrow: @Composable (() -> Any?) -> Unit =
    { onBack -> IconButton({ onBack() }) { Icon(painterResource(R.drawable.ic_back), null) } }

/** The header of a school-wide ("global") thread: [onOpenHandle] handles its selection, [onBack] its back arrow. */
internal fun com.bumptech.glide.c_2.b(
    args: ThreadArgs,
    onOpenHandle: ul.o_2<*, *, *, *>,
    onBack: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    (backArrow as ComposableLambda).invoke(onBack, composer, 0)
}

/** The header of a class thread: [onAction] takes its actions, [onBack] its back arrow. */
internal fun com.bumptech.glide.c_2.h(
    args: ThreadArgs,
    onAction: ul.k_2<*, *>,
    onBack: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    (backArrow as ComposableLambda).invoke(onBack, composer, 0)
}
