package app.imageeditor.ui

/** What the photo source sheet tells its caller: the user picked the camera or the gallery. */
interface ChooseInputCallback {
    fun onCameraClick()
    fun onGalleryClick()
}
