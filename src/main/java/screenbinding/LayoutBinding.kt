package screenbinding

/** The feed screens' binding, as the live feed's state collector names it. */
typealias LayoutBinding = bindings.LayoutBinding
