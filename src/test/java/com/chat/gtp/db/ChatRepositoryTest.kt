/*
 * Checks the chat repository against the app's object store. It confirms that the application
 * opens the store, that plain recent chats are titled with numbers after the newest one, and that
 * a chat's messages come back in creation order. Act-as chats are numbered separately for each
 * actor id.
 */
package com.chat.gtp.db

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ChatRepositoryTest {

    @Test
    fun appOpensItsStoreAndChatsComeBackInOrder() {
        val app = RuntimeEnvironment.getApplication() as ChatGPTApp
        assertFalse(app.getBoxStore().isClosed)

        // Plain chats are numbered after the newest one: "Chat AI", then "New Chat 1".
        ChatRepository.insertRecentMessages(RecentChatMessageEntity(role = "NORMAL", created = Date(1_000)))
        // second is kept because its id, read after the insert, links the messages below to this
        // chat.
        val second = RecentChatMessageEntity(role = "NORMAL", created = Date(2_000))
        ChatRepository.insertRecentMessages(second)
        // The list is newest first: the chat created at Date(2000) is titled "New Chat 1" and
        // comes before the older "Chat AI".
        assertEquals(listOf("New Chat 1", "Chat AI"), ChatRepository.getLastChatMessage().map { it.message })

        ChatRepository.insetMessage(ChatMessageEntity(recentMessageId = second.id, message = "first", role = "Human", created = Date(10)))
        ChatRepository.insetMessage(ChatMessageEntity(recentMessageId = second.id, message = "second", role = "AI", created = Date(20)))
        // The read runs inside runBlocking so the test has its result before it asserts.
        val stored = runBlocking { ChatRepository.getLocalOnlyChatMessage(second.id) }
        // The messages were created at 10 and 20 ms and come back in that order.
        assertEquals(listOf("first", "second"), stored.map { it.message })
    }

    @Test
    fun actAsChatsAreNumberedPerActor() {
        ChatRepository.insertRecentMessages(RecentChatMessageEntity(role = "ACT_AS", actAsId = 7, actAsName = "Poet", created = Date(1)))
        ChatRepository.insertRecentMessages(RecentChatMessageEntity(role = "ACT_AS", actAsId = 7, actAsName = "Poet", created = Date(2)))
        ChatRepository.insertRecentMessages(RecentChatMessageEntity(role = "ACT_AS", actAsId = 8, actAsName = "Chef", created = Date(3)))
        // Actor 7's older chat keeps the plain name "Poet" and its newer one is "Poet 1", newest
        // first. Actor 8's first chat is just "Chef", because actor 7's count does not carry over.
        assertEquals(listOf("Poet 1", "Poet"), ChatRepository.getLastRecentActAsChatMessage(7).map { it.message })
        assertEquals(listOf("Chef"), ChatRepository.getLastRecentActAsChatMessage(8).map { it.message })
    }
}
