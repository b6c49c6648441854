/*
 * Makes Room's RoomDatabase base class available under the name LocalDatabase.
 */
package database

typealias LocalDatabase = androidx.room.RoomDatabase
