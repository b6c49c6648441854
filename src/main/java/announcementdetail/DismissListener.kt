package announcementdetail

/** Told when an announcement's detail closes; [fromBackPress] when back closed it. */
interface DismissListener {
    fun onDetailClosed(fromBackPress: Boolean)
}
