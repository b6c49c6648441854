package app.data.records.model

/** A record kept on the device until it is synced. */
data class Record(val id: String)
