package com.branelor.chat.provider.repository.local

/**
 * The chat's local database ("messages_list.db"). Like a Room database it builds each DAO once
 * and hands out that instance on every call. Its DAOs have no queries yet: nothing calls one.
 */
class MessagesListDB {
    private val messages = MessageDao()
    private val chats = ChatDao()
    private val sms = SmsDao()

    fun messageRepository(): MessageDao = messages

    fun chatRepository(): ChatDao = chats

    fun smsViewModel(): SmsDao = sms
}

/** DAO of the cached messages. */
class MessageDao

/** DAO of the cached chats. */
class ChatDao

/** DAO of the SMS-channel data. */
class SmsDao
