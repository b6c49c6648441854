package app.main.ui

import androidx.fragment.app.Fragment

/**
 * The navigation graph's start destination: a blank screen under the splash until the main view
 * model asks for login or home, which replace it.
 */
class EmptyFragment : Fragment()
