package com.chat.gtp.ui.chat

import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.ui.chat.model.MultiChatBotHistoryData
import com.chat.gtp.util.Helper

/**
 * Stores one page of a multi-chat bot's server history as local messages, newest first. An entry
 * without a sender is a human prompt, stored as a "Human" message plus the answer; the other
 * entries are an actor's answer, on the right side when the first actor sent it. A re-fetched
 * entry keeps its existing local row id.
 */
suspend fun multiChatBotHistorySuccess(
    response: ObjectBaseModel<ArrayList<MultiChatBotHistoryData>>,
    chatBot: RecentChatMessageEntity
) {
    response.data?.sortedWith(MultiChatBotHistoryDescendingComparator())?.forEach { item ->
        val created = Helper.serverDateToLocalDate(item.createdAt)
        if (item.multiChatbotActorIdSender == null) {
            val human = ChatMessageEntity(
                recentMessageId = chatBot.id,
                message = item.prompt,
                role = "Human",
                chatBotId = chatBot.chatBotId,
                chatHistoryId = "${item.id}0".toLong(),
                isMultiChat = true,
                multiChatBotActorIdReceiver = item.multiChatbotActorIdReceiver,
                created = created,
                modified = created
            )
            human.id = ChatRepository.findChatBotHistory(human.chatHistoryId)?.id ?: human.id
            ChatRepository.insetMessage(human)
        }
        val sender = chatBot.MultiChatbotActors?.find { it.multiChatBotActorId == item.multiChatbotActorIdSender }
        val answer = ChatMessageEntity(
            recentMessageId = chatBot.id,
            message = item.answer,
            role = if (item.multiChatbotActorIdSender != null &&
                item.multiChatbotActorIdSender == chatBot.MultiChatbotActors?.getOrNull(0)?.multiChatBotActorId
            ) "MULTI_CHAT_AI_RIGHT" else "MULTI_CHAT_AI_LEFT",
            isAnimatedLBL = true,
            chatBotId = chatBot.chatBotId,
            chatHistoryId = "${item.id}1".toLong(),
            isMultiChat = true,
            multiChatBotActorIdSender = item.multiChatbotActorIdSender,
            multiChatBotActorIdReceiver = item.multiChatbotActorIdReceiver,
            created = created,
            modified = created,
            actAsId = sender?.id?.toLong() ?: 0,
            actAsActor = sender?.actAs,
            actAsPrefix = sender?.promptPrefix
        )
        answer.id = ChatRepository.findChatBotHistory(answer.chatHistoryId)?.id ?: answer.id
        ChatRepository.insetMessage(answer)
    }
}
