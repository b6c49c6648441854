// Stand-in for the monitoring SDK's internal log targets.
package internallog

enum class LogTarget { USER }
