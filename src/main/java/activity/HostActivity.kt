package activity

/** The activity that hosts the app's screens (AppUtils.findActivity walks context wrappers to it). */
typealias HostActivity = androidx.activity.ComponentActivity
