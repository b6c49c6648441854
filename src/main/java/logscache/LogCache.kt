package logscache

/** In-memory cache of log entries, shared by the local log source. */
class LogCache
