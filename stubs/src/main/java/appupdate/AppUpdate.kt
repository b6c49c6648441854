// Stand-in for the app-update service under the short names MainActivity imports: the same Play
// Core stand-in (com.google.android.play.core.appupdate), which always reports no update.
package appupdate

typealias AppUpdateManager = com.google.android.play.core.appupdate.AppUpdateManager

/** Builds the update manager, like Play Core's AppUpdateManagerFactory. */
typealias FileIconBinder = com.google.android.play.core.appupdate.AppUpdateManagerFactory
