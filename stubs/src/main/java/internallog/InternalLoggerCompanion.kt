// Stand-in for the monitoring SDK's internal-logger companion, which gives the logger used when
// no SDK core is at hand.
package internallog

import logs.InternalLog

object InternalLoggerCompanion {
    /** Logger of no core. */
    val unbound = InternalLog()
}
