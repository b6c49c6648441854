package app.chat.thread

import node.emitNode
import runtime.ComposerImpl

// The headers of the new-thread participant screen, under the shrunk object MainScreenLambda
// calls them on.

/** The header of a school-wide ("global") thread: [onOpenHandle] handles its selection, [onBack] its back arrow. */
internal fun com.bumptech.glide.c_2.b(
    args: ThreadArgs,
    onOpenHandle: ul.o_2<*, *, *, *>,
    onBack: () -> Any?,
    composer: ComposerImpl,
    changed: Int,
) {
    emitNode(composer, mapOf("threadType" to args.threadType, "onSelect" to onOpenHandle, "onBack" to onBack))
}

/** The header of a class thread: [onAction] takes its actions, [onBack] its back arrow. */
internal fun com.bumptech.glide.c_2.h(
    args: ThreadArgs,
    onAction: ul.k_2<*, *>,
    onBack: () -> Any?,
    composer: ComposerImpl,
    changed: Int,
) {
    emitNode(composer, mapOf("threadType" to args.threadType, "onAction" to onAction, "onBack" to onBack))
}
