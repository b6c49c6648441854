package com.branelor.chat.provider.repository.local

import com.branelor.chat.provider.domain.models.Message

/**
 * The chat's local database ("messages_list.db"). Like a Room database it builds each DAO once
 * and hands out that instance on every call. Only the messages DAO has queries: nothing calls the
 * others'.
 */
class MessagesListDB {
    private val messages = MessageDao()
    private val chats = ChatDao()
    private val sms = SmsDao()

    fun messageRepository(): MessageDao = messages

    fun chatRepository(): ChatDao = chats

    fun smsViewModel(): SmsDao = sms
}

/** DAO of the cached messages: each thread's messages as they were last loaded. */
class MessageDao {
    private val byThread = mutableMapOf<String, List<Message>>()

    /** Keeps [messages] as the messages of [threadId], in place of those kept before. */
    @Synchronized
    fun insertAll(threadId: String, messages: List<Message>) {
        byThread[threadId] = messages
    }

    @Synchronized
    fun messages(threadId: String): List<Message> = byThread[threadId].orEmpty()
}

/** DAO of the cached chats. */
class ChatDao

/** DAO of the SMS-channel data. */
class SmsDao
