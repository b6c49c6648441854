package navigation

/** A dialog destination of the navigation graph, under the name the attachment viewer tests for. */
typealias DialogNavigatorDestination = androidx.navigation.fragment.DialogFragmentNavigator.Destination
