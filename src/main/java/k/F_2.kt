package k

/** An animated view's owner; [B] holds the [H_2] whose view the animation redraws. */
class F_2(@JvmField var B: Any?)
