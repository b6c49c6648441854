package accessibility

/** Android's listener for touch exploration (TalkBack's explore-by-touch) being turned on or off. */
typealias TouchExplorationListener = android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
