/*
 * Shared Compose pieces: a button that disables itself and shows a progress spinner while loading,
 * and a helper that gets the Application behind a Context. ActionButton is the entry point for
 * callers that pass the composer themselves. It runs the private button lambda through
 * ComposableLambda's invoke with that composer. content must be a ComposableLambda or null,
 * because any other object fails the cast.
 */
package common

import android.app.Application
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.branelor.bereaind.R
import platform.ContextUtils

object CommonComposables {
    /**
     * The button is enabled only when loading is false, so Button does not call onClick a second
     * time while an action runs.
     */
    private val button: @Composable (() -> Unit, Modifier, Boolean, ComposableLambda?) -> Unit = { onClick, modifier, loading, content ->
        Button(onClick, modifier, !loading) {
            when {
                loading -> CircularProgressIndicator()
                // The caller's content is invoked with the current composer and 0 as its changed
                // flags.
                content != null -> content.invoke(currentComposer, 0)
                else -> Text(stringResource(R.string.preview_attachment))
            }
        }
    }

    /**
     * A button running [onClick]; while [loading] it shows progress instead of [content] (a
     * composable lambda; without one the button says "Preview").
     */
    @JvmStatic
    fun ActionButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        loading: Boolean,
        content: Any?,
        composer: Composer,
        changed: Int,
    ) {
        (button as ComposableLambda).invoke(onClick, modifier ?: Modifier, loading, content as ComposableLambda?, composer, 0)
    }

    @JvmStatic
    fun unwrapApplication(context: Context): Application = ContextUtils.getApplication(context)
}
