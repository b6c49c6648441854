package P5

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide

object l0_2 {
    private val image: @Composable (String, Modifier, String?, Int) -> Unit = { model, modifier, description, placeholder ->
        AndroidView({ ImageView(it) }, modifier) { view ->
            view.contentDescription = description
            Glide.with(view).load(model).placeholder(placeholder).error(placeholder).into(view)
        }
    }

    /**
     * An image loaded from [model] (a web address); [placeholder] shows while it loads or when it
     * fails. The parameters follow the image composable's, in its order; the last two are the
     * composer's change and default masks.
     */
    @JvmStatic
    fun d(
        model: String,
        modifier: Any?,
        contentDescription: String?,
        alignment: Any?,
        alpha: Float,
        colorFilter: Any?,
        contentScale: Any?,
        placeholder: sd.w_2?,
        error: Any?,
        onState: Any?,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        (image as ComposableLambda).invoke(model, modifier as Modifier? ?: Modifier, contentDescription, placeholder?.resId ?: 0, composer, 0)
    }
}
