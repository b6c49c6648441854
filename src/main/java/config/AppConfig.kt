package config

/**
 * The app's configuration, which MainActivity keeps in a field for its screens. No line reads a
 * member of it yet, so it has none.
 */
class AppConfig
