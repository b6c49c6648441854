/*
 * Compose content for the splash screen's animated visibility, drawing the school logo and welcome
 * image with its text description.
 */
package app.main.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.branelor.bereaind.R

object SplashLogoComposable {

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as an AnimatedVisibility
     * content block. The top system bar inset is not applied, and a further 104 dp is added below
     * the bottom inset.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            modifier = Modifier
                .windowInsetsPadding(
                    WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
                )
                .padding(
                    bottom = 104.dp
                ),
            painter = painterResource(
                R.drawable.splash_school_logo_and_welcome
            ),
            contentDescription = stringResource(
                R.string.splash_school_logo_and_text
            )
        )
    }
}
