package app.data.records

import app.data.records.model.Record
import kotlin.coroutines.Continuation

/**
 * The records stored on the device. The calls take the caller's continuation, as the callbacks
 * that reach them do; storing never suspends, so each returns its result at once.
 */
class RecordsDataSource {
    val records = mutableListOf<Record>()

    companion object {
        fun save(dataSource: RecordsDataSource, record: Record, continuation: Continuation<*>): Any {
            dataSource.records += record
            return Unit
        }
    }
}

/** Stores several records in one call. */
class RecordsBatchDataSource(val target: RecordsDataSource) {
    companion object {
        fun saveAll(dataSource: RecordsBatchDataSource, records: List<*>, continuation: Continuation<*>): Any {
            records.forEach { dataSource.target.records += it as Record }
            return Unit
        }
    }
}

/** Replaces the stored records with those synced from the server. */
class RecordsSyncDataSource(val target: RecordsDataSource) {
    companion object {
        fun replaceAll(dataSource: RecordsSyncDataSource, records: List<*>, continuation: Continuation<*>): Any {
            dataSource.target.records.clear()
            records.forEach { dataSource.target.records += it as Record }
            return Unit
        }
    }
}
