// Stand-in for the monitoring SDK's data-centre sites; the stand-in contacts none of them.
package monitoring

enum class MonitoringSite(val id: String) { US1("us1") }
