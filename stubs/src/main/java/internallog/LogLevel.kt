// Stand-in for the monitoring SDK's internal log levels.
package internallog

enum class LogLevel { WARN, ERROR }
