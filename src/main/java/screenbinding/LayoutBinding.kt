package screenbinding

/** The live feed screen's binding, as the live feed's state collector names it. */
typealias LayoutBinding = app.databinding.LiveFeedFragmentBinding
