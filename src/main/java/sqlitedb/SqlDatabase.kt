/*
 * A shorter local name for the support library's SQLite database interface.
 */
package sqlitedb

typealias SqlDatabase = androidx.sqlite.db.SupportSQLiteDatabase
