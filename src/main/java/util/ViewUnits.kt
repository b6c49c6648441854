package util

import app.util.AppUtils

/** [dp] density-independent pixels in pixels of this screen. */
fun dpToPx(dp: Int): Int = AppUtils.dpToPx(dp)

/** Whether this address is a Google Drive file. */
fun String.isDriveUrl(): Boolean = AppUtils.isDriveUrl(this)
