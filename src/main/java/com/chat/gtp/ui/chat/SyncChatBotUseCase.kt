/*
 * Keeps chat bots in step between the local database and the server. invoke first pushes
 * local-only recent chats: each is created on the server, its new server id is stored locally, and
 * its local-only messages are then uploaded as prompt and answer pairs. It then pulls the server's
 * chat bots, upserts each one locally by server id, and replaces each bot's stored history with
 * the first page from the server. Every network call is an Rx single blocked on with blockingGet
 * inside the IO dispatcher, and the private steps catch exceptions and report failure as null or
 * false.
 */
package com.chat.gtp.ui.chat

import com.amazonaws.services.polly.model.VoiceId
import com.chat.gtp.Injection
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.reqModel.BulkCreateChatbotHistoryReq
import com.chat.gtp.models.reqModel.CreateChatBotReq
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.util.Helper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncChatBotUseCase {
    /**
     * Supplies the subscription flag, the follow-up flag and the default voice copied onto each
     * downloaded bot.
     */
    private val appSettingDataSource: IAppSettingsDataSource =
        Injection.provideAppSettingDataSource()
    /**
     * Makes every server call in this class.
     */
    private val appDataSource: IAppDataSource = Injection.provideAppDataSource()

    /**
     * Sync chat bot with server and local
     * 1. Sync local only chat bot to server.
     * 2. Get chat bot from server.
     */
    suspend operator fun invoke(): Unit = withContext(Dispatchers.IO) {

        //create chat bots history on server
        val recentChatMessageList = ChatRepository.getLocalOnlyRecentChatMessage()
        if (recentChatMessageList.isNotEmpty()) {
            // Chats are handled one at a time; if creation fails for one, its history upload is
            // skipped and the loop moves on.
            for (recentChatMessage in recentChatMessageList) {
                val result = createChatBotOnServer(recentChatMessage)
                // The server id must be saved locally before the history upload, which reads
                // chatBot.chatBotId.
                if (result != null) {
                    ChatRepository.updateRecentData(result)
                    val result1 = createChatBotHistoryOnServer(result)
                }
            }
        }

        // The download runs even when uploads failed, and after them, so newly created bots come
        // back with ids that findChatBot can match.
        getChatBotFromServer()
    }

    private suspend fun createChatBotOnServer(localChatBot: RecentChatMessageEntity): RecentChatMessageEntity? {
        // A null or empty message falls back to the name "ChatGPT", a null prefix to a default
        // prompt, and an actAsId of 0 to actor 149.
        val reqModel = CreateChatBotReq(
            localChatBot.message.isNullOrEmpty().let {
                if (it) "ChatGPT" else localChatBot.message
            },
            promptPrefix = localChatBot.promptPrefix
                ?: "This is a conversation in between human and ChatGPT. AI is friendly, smart and very helpful.",
            actorId = if (localChatBot.actAsId != 0L) localChatBot.actAsId else 149
        )
        try {
            // blockingGet throws on transport errors; the catch below turns those into a null
            // result.
            val response = appDataSource.createChatBot(
                reqModel
            ).subscribeOn(Scheduler.io()).blockingGet()
            when (response.code()) {
                // Only 201 counts as created; the id from the body is written onto the passed
                // entity, which is returned itself rather than a copy.
                201 -> {
                    val responseModel = response.body()
                    localChatBot.chatBotId = responseModel?.id
                    return localChatBot
                }
                // A 422 or any other status is only logged, and the method returns null.
                422 -> {
                    Timber.e(response.body()?.message)
                }
                else -> {
                    if (!response.body()?.message.isNullOrEmpty()) {
                        Timber.e(response.body()?.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private suspend fun createChatBotHistoryOnServer(chatBot: RecentChatMessageEntity): Boolean {
        val localChatMessageList =
            ChatRepository.getLocalOnlyChatMessage(chatBot.id)

        val localChatMessageEntityList: MutableList<ChatMessageEntity> = ArrayList()
        val reqList = ArrayList<BulkCreateChatbotHistoryReq>()
        var model: BulkCreateChatbotHistoryReq? = null
        // Messages are paired in list order: a "Human" message starts a request holding its
        // prompt, and the next non-Human message sets the answer and completes it. For Human, AI,
        // Human only one request is built; the trailing prompt is dropped, and a Human followed by
        // another Human is replaced.
        for (message in localChatMessageList) {
            if (message.role == "Human") {
                model = BulkCreateChatbotHistoryReq(
                    chatBot.actAsId.let {
                        if (it != 0L) chatBot.actAsId else 149
                    })
                model.prompt = message.message ?: ""
            } else {
                model?.answer = message.message ?: ""
                model?.let {
                    reqList.add(it)
                }
                model = null
            }
            // Every message, paired or not, gets the server id and is queued for re-saving.
            message.chatBotId = chatBot.chatBotId
            localChatMessageEntityList.add(message)
        }

        try {
            // With no complete pairs, no request is sent and nothing is re-saved, so these
            // messages keep their old chatBotId in the database.
            if (reqList.isEmpty()) {
                return true
            }
            // A null chatBotId throws here and the catch returns false; the Long id is narrowed
            // with toInt.
            val result = appDataSource.bulkCreateChatBotHistory(
                chatBoatId = chatBot.chatBotId!!.toInt(),
                params = reqList
            ).subscribeOn(Scheduler.io()).blockingGet()

            when (result.code()) {
                201 -> {
                    // Messages are re-saved with their chatBotId only after a 201; any other
                    // outcome leaves the database untouched.
                    ChatRepository.insetMessages(localChatMessageEntityList)
                    return true
                }
                422 -> {
                    Timber.e(result.body()?.message)
                }
                else -> {
                    if (!result.body()?.message.isNullOrEmpty()) {
                        Timber.e(result.body()?.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private suspend fun getChatBotFromServer(): Boolean {
        try {
            val result = appDataSource.getChatBot().subscribeOn(Scheduler.io()).blockingGet()
            // Success returns true even when data is null; a non-success result falls through to
            // false.
            if (result.isSuccess) {
                result.data?.let { chatBots ->
                    for (chatBot in chatBots) {
                        val recentChatMessageEntity = RecentChatMessageEntity()
                        recentChatMessageEntity.role = "ACT_AS"
                        recentChatMessageEntity.chatBotId = chatBot.id
                        recentChatMessageEntity.message = chatBot.name
                        recentChatMessageEntity.actAsName = chatBot.actor.actAs
                        recentChatMessageEntity.promptPrefix = chatBot.actor.promptPrefix
                        recentChatMessageEntity.voiceType = chatBot.actor.voiceType
                        recentChatMessageEntity.actAsImage = chatBot.actor.imageUrl
                        recentChatMessageEntity.actAsDescription = chatBot.actor.description
                        recentChatMessageEntity.actAsId = chatBot.actorId
                        // created and followUpTime both start at the server's creation time.
                        recentChatMessageEntity.created =
                            Helper.serverDateToLocalDate(chatBot.createdAt)
                        recentChatMessageEntity.followUpTime =
                            Helper.serverDateToLocalDate(chatBot.createdAt)
                        recentChatMessageEntity.isSubscribe = appSettingDataSource.isSubscribe()
                        recentChatMessageEntity.isFollowUp = appSettingDataSource.isFollowUpQuestion()

                        // ElevenLabs actors use their own voice name; any other type uses the
                        // user's aiVoiceId setting, or Polly's Ruth when that is null.
                        recentChatMessageEntity.voiceId = if (chatBot.actor.voiceType == "ElevenLabs") {
                            chatBot.actor.voiceName
                        } else {
                            appSettingDataSource.aiVoiceId ?: VoiceId.Ruth.toString()
                        }

                        val local = ChatRepository.findChatBot(
                            chatBotId = chatBot.id
                        )

                        // Reusing the local primary key makes the insert address the existing row
                        // for this server bot rather than a new one.
                        if (local != null) {
                            recentChatMessageEntity.id = local.id
                        }

                        val id = ChatRepository.insertChatBot(recentChatMessageEntity)
                        // A return of -1 is treated as a failed insert and skips history;
                        // otherwise the returned id is set on the entity because the history step
                        // deletes and links messages by it.
                        if (id != -1L) {
                            //load chat history
                            recentChatMessageEntity.id = id
                            getChatBotHistoryFromServer(recentChatMessageEntity)
                        }

                    }
                }
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private suspend fun getChatBotHistoryFromServer(chatBot: RecentChatMessageEntity): Boolean {
        try {
            val chatMessageEntityList: MutableList<ChatMessageEntity> =
                ArrayList()
            val parameter = HashMap<String, Any>()
            // Only page 1 with 20 entries is requested, so older history is not downloaded.
            parameter["per_page"] = "20"
            parameter["page"] = 1.toString()
            val result =
                appDataSource.getChatBotHistory(chatBot.chatBotId!!, parameter)
                    .subscribeOn(Scheduler.io()).blockingGet()
            // This runs only after blockingGet has returned, so a thrown request error leaves the
            // stored history in place. A returned non-success result also leaves it in place.
            if (result.isSuccess) {
                // Existing history for this local chat is removed before the new set is built; if
                // data is null the chat is left with no messages.
                ChatRepository.deleteChatBotHistory(chatBot.id)
                // Entries are ordered oldest first by converted creation time, with equal times
                // ordered by id.
                val sortedList = result.data?.sortedWith(
                    compareBy(
                        { Helper.serverDateToLocalDate(it.createdAt).time },
                        { it.id }
                    )
                )
                sortedList?.let { list ->
                    for (chatBotHistory in list) {
                        val message = chatBotHistory.prompt
                        val botCreatedAt = Helper.serverDateToLocalDate(chatBotHistory.createdAt)
                        // Both messages in a pair share this single timestamp.
                        val createdAt = Helper.serverDateToLocalDate(chatBotHistory.createdAt)
                        val chatId = chatBot.id
                        val actAsName = chatBot.actAsName
                        val promptPrefix = chatBot.promptPrefix
                        val chatBotId = chatBot.chatBotId
                        val humanMessage = ChatMessageEntity(
                            recentMessageId = chatId,
                            message = message,
                            role = "Human",
                            modified = botCreatedAt,
                            created = createdAt,
                            chatHistoryId = (chatBotHistory.id.toString() + "0").toLong(),
                            actAsActor = actAsName,
                            actAsPrefix = promptPrefix,
                            chatBotId = chatBotId
                        )
                        val answerMessage = ChatMessageEntity(
                            recentMessageId = chatId,
                            message = chatBotHistory.answer,
                            role = "AI",
                            modified = botCreatedAt,
                            created = createdAt,
                            chatHistoryId = (chatBotHistory.id.toString() + "1").toLong(),
                            isAnimatedLBL = true,
                            actAsActor = actAsName,
                            actAsPrefix = promptPrefix,
                            chatBotId = chatBotId
                        )
                        chatMessageEntityList.add(humanMessage)
                        chatMessageEntityList.add(answerMessage)
                    }
                }
                // All messages are inserted in one call, each prompt directly before its answer in
                // the sorted order.
                ChatRepository.insetMessages(chatMessageEntityList)
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
