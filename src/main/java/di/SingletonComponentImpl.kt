package di

/** The application-wide dependency component. */
typealias SingletonComponentImpl = app.di.AppComponent
