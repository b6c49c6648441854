package runtime

/** Marks a slot that holds nothing yet. */
object ComposerConstants {
    @JvmField
    val EMPTY = Any()
}

/** A composition local that has no provided value falls back to [default]. */
class LocalKey(@JvmField val default: () -> Any?)

/** One open group: its key, whether it is a node, and the first slot it owns. */
class Group(@JvmField val key: Int, @JvmField val isNode: Boolean, @JvmField val firstSlot: Int)

/** A view of the open groups; [parent] is the index of the innermost one. */
class GroupCursor(@JvmField val groups: List<Group>) {
    val parent: Int get() = groups.size - 1

    fun isNode(index: Int): Boolean = groups[index].isNode
}

/** Returned by [ComposerImpl.endRestartGroup]: [block] composes the group again. */
class RestartScope {
    var block: ((ComposerImpl, Int) -> Unit)? = null
}

/**
 * The app's small composer: one pass over a flat slot list. [slots] and [groupEnds] are kept by
 * the owner between passes, so a later pass reads what the earlier one remembered and may skip
 * groups whose inputs did not change. Nodes built during the pass hang under [root].
 */
class ComposerImpl(
    private val root: node.ComposeNode,
    private val slots: MutableList<Any?>,
    private val groupEnds: MutableMap<Int, Int>,
    private val locals: Map<Any, Any?>,
) {
    private val openGroups = ArrayList<Group>()
    private val nodes = arrayListOf(root)
    private val firstPass = slots.isEmpty()
    private var slotIndex = 0

    /** True while the pass writes slots no earlier pass wrote. */
    val inserting: Boolean get() = slotIndex >= slots.size || firstPass
    val writer = GroupCursor(openGroups)
    val reader = GroupCursor(openGroups)
    val compoundKeyHash: Int get() = openGroups.fold(0) { hash, group -> hash * 31 + group.key }
    val currentNode: node.ComposeNode get() = nodes.last()

    fun currentCompositionLocalMap(): Map<Any, Any?> = locals

    fun consume(local: Any): Any? = when {
        locals.containsKey(local) -> locals[local]
        local is LocalKey -> local.default()
        else -> null
    }

    private fun startGroup(key: Int, isNode: Boolean = false) {
        openGroups.add(Group(key, isNode, slotIndex))
    }

    fun startRestartGroup(key: Int) = startGroup(key)

    fun startReplaceGroup(key: Int) = startGroup(key)

    fun startReplaceableGroup(key: Int) = startGroup(key)

    fun startDefaults() = startGroup(-127)

    fun endDefaults() = end(false)

    /** Defaults are computed again on every pass, so they are never marked invalid. */
    fun isDefaultsInvalid(): Boolean = false

    /** Closes the innermost group; a node group also leaves its node. */
    fun end(isNode: Boolean) {
        val group = openGroups.removeAt(openGroups.size - 1)
        groupEnds[group.firstSlot] = slotIndex
        if (isNode && nodes.size > 1) {
            nodes.removeAt(nodes.size - 1)
        }
    }

    fun endRestartGroup(): RestartScope? {
        end(false)
        return RestartScope()
    }

    /** A group can be skipped only on a later pass, where its slots already exist. */
    fun isSkipping(): Boolean = !inserting

    fun skipToGroupEnd() {
        val group = openGroups.lastOrNull() ?: return
        slotIndex = groupEnds[group.firstSlot] ?: slotIndex
    }

    fun rememberedValue(): Any? {
        if (slotIndex >= slots.size) {
            slots.add(ComposerConstants.EMPTY)
        }
        return slots[slotIndex++]
    }

    fun updateRememberedValue(value: Any?) {
        slots[slotIndex - 1] = value
    }

    fun changed(value: Any?): Boolean {
        if (rememberedValue() != value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun changedInstance(value: Any?): Boolean {
        if (rememberedValue() !== value) {
            updateRememberedValue(value)
            return true
        }
        return false
    }

    fun startReusableNode() = startGroup(125, true)

    /** Builds a new node with [factory], hangs it under the current node and enters it. */
    fun createNode(factory: () -> node.ComposeNode) {
        val created = factory()
        rememberedValue()
        updateRememberedValue(created)
        currentNode.children.add(created)
        nodes.add(created)
    }

    /** Enters the node an earlier pass built at this place. */
    fun useNode() {
        nodes.add(rememberedValue() as node.ComposeNode)
    }
}

/** Writes a node property only when it differs from the value an earlier pass wrote. */
object NodeUpdater {
    @JvmStatic
    fun set(composer: ComposerImpl, value: Any?, setter: (node.ComposeNode, Any?) -> Unit) {
        if (composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            setter(composer.currentNode, value)
        }
    }

    @JvmStatic
    fun isNode(groups: List<Group>, index: Int): Boolean = groups[index].isNode
}
