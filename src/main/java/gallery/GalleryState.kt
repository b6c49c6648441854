package gallery

/** The gallery's arguments under the name the gallery's page callback uses. */
typealias GalleryState = state.GalleryState
