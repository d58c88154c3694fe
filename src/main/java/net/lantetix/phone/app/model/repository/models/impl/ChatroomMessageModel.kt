/*
 * Keeps up to three recent chat messages, newest first, and can pad them with default texts.
 * addMessage filters out unsupported texts and evicts the oldest entry when the list is full.
 * addPrivobexMessages feeds SDK messages through addMessage and stops once three are accepted.
 * getMessages returns either the live list or a padded copy, and clear empties it.
 */
package net.lantetix.phone.app.model.repository.models.impl

import io.privobex.android.sdk.messaging.Message
import net.lantetix.phone.app.model.repository.models.IChatroomMessageModel
import net.lantetix.phone.utils.StringFormatUtil

/**
 * Implementation of [IChatroomMessageModel].
 */
internal class ChatroomMessageModel(logTag: String, private val defaultMessages: Array<String>) : BaseModel(logTag),
    IChatroomMessageModel {

    companion object {
        private const val MAX_MESSAGE_COUNT = 3
    }

    private val messages = ArrayList<String>(MAX_MESSAGE_COUNT)

    override fun addMessage(message: String): Boolean {
        return if (!StringFormatUtil.isUnsupportedChatMessage(message)) {
            if (messages.size == MAX_MESSAGE_COUNT) {
                // The list is newest-first, so the last index holds the oldest message. Removing
                // it before inserting keeps the size at most MAX_MESSAGE_COUNT.
                messages.removeAt(MAX_MESSAGE_COUNT - 1)
            }
            messages.add(0, message)
            true
        } else false
    }

    override fun addPrivobexMessages(messages: Array<Message?>?): Boolean {
        return when {
            messages.isNullOrEmpty() -> false
            else -> {
                var currentCount = 0
                for (msg in messages) {
                    if (msg != null && msg.text != null) {
                        // The counter rises only when addMessage accepts the text, so rejected
                        // entries don't count. For example, with five messages where the second is
                        // unsupported, the loop stops after the fourth.
                        if (addMessage(msg.text) && ++currentCount == MAX_MESSAGE_COUNT) {
                            break
                        }
                    }
                }
                return currentCount > 0
            }
        }
    }

    override fun getMessages(isDefaultMessageEnabled: Boolean): List<String> {
        // Using default text when no message received
        return when {
            // In these cases the internal list itself is returned, not a copy.
            !isDefaultMessageEnabled || defaultMessages.isEmpty() || messages.size >= MAX_MESSAGE_COUNT -> messages
            messages.isEmpty() -> defaultMessages.toMutableList()
            else -> {
                // With one real message and defaults [a, b, c], the result is [message, a, b]. The
                // size check after each add stops the padding at three.
                messages.toMutableList().apply {
                    for (message in defaultMessages) {
                        add(message)
                        if (size >= MAX_MESSAGE_COUNT) {
                            break
                        }
                    }
                }
            }
        }
    }

    override fun clear() {
        messages.clear()
    }
}
