package permissionprompts

/**
 * What runs when a permission turns out to be granted already. The notification settings ask
 * only while notifications are off, so there is nothing left to do ([kind] 0).
 */
class PermissionCallbacks(@Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {}
}
