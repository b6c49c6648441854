package common

import android.app.Application
import android.content.Context
import node.emitNode
import platform.ContextUtils
import runtime.ComposerImpl
import ui.UiModifier

object CommonComposables {
    /** A button running [onClick]; while [loading] it shows progress instead of [content]. */
    @JvmStatic
    fun ActionButton(
        onClick: () -> Unit,
        modifier: UiModifier?,
        loading: Boolean,
        content: Any?,
        composer: ComposerImpl,
        changed: Int,
    ) {
        emitNode(composer, mapOf("onClick" to onClick, "modifier" to modifier, "loading" to loading, "content" to content))
    }

    @JvmStatic
    fun unwrapApplication(context: Context): Application = ContextUtils.getApplication(context)
}
