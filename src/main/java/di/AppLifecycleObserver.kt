package di

import androidx.lifecycle.DefaultLifecycleObserver

/** The application's observer of the process lifecycle (registered last in onCreate). */
class AppLifecycleObserver : DefaultLifecycleObserver
