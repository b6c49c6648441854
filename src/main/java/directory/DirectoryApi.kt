package directory

/**
 * Retrofit service interface. It holds only the calls the app makes, and no code calls one yet.
 */
interface DirectoryApi
