package com.branelor.communication.messagesthread.repository

/** The user's message threads; the submission screen is handed it but reads nothing from it yet. */
class MessagesThreadRepository
