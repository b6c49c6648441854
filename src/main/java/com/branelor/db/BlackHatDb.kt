package com.branelor.db

/**
 * The app's main local database ("blackhat_db"). Like a Room database it builds each DAO once and
 * hands out that instance on every call. Its DAOs have no queries yet: nothing calls one.
 */
class BlackHatDb {
    private val blackHat = BlackHatDao()
    private val chatLogs = ChatLogDao()
    private val notices = NoticeDao()

    fun blackHatDao(): BlackHatDao = blackHat

    fun chatLogDao(): ChatLogDao = chatLogs

    fun noticeDao(): NoticeDao = notices
}

/** DAO of the app's general tables. */
class BlackHatDao

/** DAO of the chat log. */
class ChatLogDao

/** DAO of the notices. */
class NoticeDao
