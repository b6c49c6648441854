package com.branelor.app.application

import app.di.AppComponent

/**
 * The startup work the application runs on its coroutine scope, off the main thread: it starts
 * the feature-flag client, whose initialization may block while it waits for the flags.
 */
suspend fun BlackHatStartup(app: BlackHatApplication) {
    val component = app.getComponent() as AppComponent
    component.featureFlagsClientProvider.get()
}
