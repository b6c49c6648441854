package com.bumptech.glide

import android.view.View
import android.widget.ImageView
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap

/**
 * Glide's entry point under the shrunk names the classwork rows call: [e] is `with(view)`, and the
 * request's [Request.o] `load`, [Request.v] `optionalTransform`, [Request.z] `transform`,
 * [Request.I] `thumbnail` and [Request.F] `into`.
 */
object b_2 {
    fun e(view: View): Requests = Requests(Glide.with(view))

    class Requests(private val manager: RequestManager) {
        fun o(url: String?): Request = Request(manager.load(url))
    }

    class Request(val builder: RequestBuilder<Drawable>) {
        /** Applies [transformation] to results of [type] only; [required] is false (optional) here. */
        fun <T : Any> v(type: Class<T>, transformation: Transformation<T>, required: Boolean): Request =
            Request(builder.optionalTransform(type, transformation))

        fun z(vararg transformations: Transformation<Bitmap>): Request = Request(builder.transform(*transformations))

        fun I(thumbnail: Request): Request = Request(builder.thumbnail(thumbnail.builder))

        fun F(view: ImageView) = builder.into(view)
    }
}
