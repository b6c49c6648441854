package sd

/** An image drawn from the drawable resource [resId]. */
class w_2(@JvmField val resId: Int)
