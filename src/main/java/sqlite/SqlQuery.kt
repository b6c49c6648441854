/*
 * A shorter local name for the support library's SQLite query interface.
 */
package sqlite

typealias SqlQuery = androidx.sqlite.db.SupportSQLiteQuery
