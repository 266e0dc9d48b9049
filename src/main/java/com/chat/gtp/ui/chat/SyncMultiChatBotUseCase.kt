/*
 * Uploads multi-chat bots that exist only in the local database to the server, then rebuilds local
 * bots and their history from the server's list. invoke sets the order: for each local-only bot it
 * creates the bot, registers its first two actors, saves the returned server ids with
 * ChatRepository.updateRecentData, and bulk-uploads the bot's message history; only then does it
 * fetch every server bot and the first page of each one's history. Each server call is an RxJava
 * single resolved with blockingGet inside a suspend function, so the calling thread waits for
 * every request. Server ids travel between steps by mutating the same RecentChatMessageEntity and
 * its actor objects.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.Injection
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.reqModel.AddActorMultiChatBotReq
import com.chat.gtp.models.reqModel.BulkCreateMultiChatBotHistoryReq
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.util.Helper
import kotlinx.coroutines.Dispatchers
import timber.log.Timber
import java.util.Calendar
import java.util.HashMap

/**
 * Runs one full push-then-pull sync each time it is invoked and keeps no state between calls
 * except the two data sources taken from Injection at construction.
 */
class SyncMultiChatBotUseCase() {

    private val appSettingDataSource: IAppSettingsDataSource = Injection.provideAppSettingDataSource()
    private val appDataSource: IAppDataSource = Injection.provideAppDataSource()

    /**
     * Uploading comes first so that local-only bots already hold server ids and stored actor ids
     * before the server list is written back through findMultiChatBot and insertChatBot.
     */
    suspend operator fun invoke() {
        val dispatcher = Dispatchers.IO
        val localChatBots = ChatRepository.getLocalOnlyRecentMultiChatMessage()

        if (localChatBots.isNotEmpty()) {
            for (localChatBot in localChatBots) {
                // Create Chat Bot
                val chatBot = createMultiChatBotOnServer(localChatBot)
                // A null result means the bot had fewer than two actors or the server returned no
                // bot id; that bot is not updated locally and its history is not uploaded.
                if (chatBot != null) {
                    // Update DB
                    ChatRepository.updateRecentData(chatBot)
                    //Create Chat Bot History
                    createChatBotHistoryOnServer(chatBot)
                }
            }
        }

        // The download runs even when every upload failed, because upload failures are only logged
        // and never stop the loop.
        getMultiChatBotFromServer()
    }

    /**
     * Needs at least two actors and uses only the first two. The name is the last message when it
     * is non-empty, otherwise actAsName; if both are missing, the !! throws outside any try, and
     * the exception leaves invoke.
     */
    private suspend fun createMultiChatBotOnServer(localChatBot: RecentChatMessageEntity): RecentChatMessageEntity? {
        val actor1 = localChatBot.MultiChatbotActors?.getOrNull(0)
        val actor2 = localChatBot.MultiChatbotActors?.getOrNull(1)
        if (actor1 != null && actor2 != null) {
            // Create MultiChatBot
            val name = if (!localChatBot.message.isNullOrEmpty()) {
                localChatBot.message!!
            } else {
                localChatBot.actAsName!!
            }
            val multiChatBot = CreateMultiChatBotReq(name)
            try {
                val chatBotRes =
                    appDataSource.createMultiChatBot(multiChatBot).subscribeOn(Scheduler.io())
                        .blockingGet()
                // Only 201 stores the server id in chatBotId; 422, other codes and exceptions are
                // just logged, so chatBotId keeps whatever value it already had.
                when (chatBotRes.code()) {
                    201 -> {
                        localChatBot.apply {
                            chatBotId = chatBotRes.body()?.id
                        }
                    }

                    422 -> {
                        Timber.e(chatBotRes.body()?.message)
                    }

                    else -> {
                        if (!chatBotRes.body()?.message.isNullOrEmpty()) {
                            Timber.e(chatBotRes.body()?.message)
                        }

                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Actors can only be attached once the bot has a server id; without one the whole bot
            // is skipped.
            if (localChatBot.chatBotId != null) {
                val id = localChatBot.chatBotId!!.toLong()
                // Create Actor 1
                try {
                    // The request sends the local actor id and prompt prefix; on 201 the server's
                    // actor record id is kept in multiChatBotActorId, which history upload later
                    // uses to translate sender and receiver ids.
                    val multiChatBotAct1Req = AddActorMultiChatBotReq(actor1.id, actor1.promptPrefix)
                    val actor1Res =
                        appDataSource.addActorToMultiChatBot(id, multiChatBotAct1Req).blockingGet()
                    when (actor1Res.code()) {
                        201 -> {
                            actor1Res.body()?.let {
                                actor1.multiChatBotActorId = it.id
                            }
                        }

                        422 -> {
                            Timber.e(actor1Res.body()?.message)
                        }

                        else -> {
                            if (!actor1Res.body()?.message.isNullOrEmpty()) {
                                Timber.e(actor1Res.body()?.message)
                            }

                        }
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Create Actor 2
                try {
                    val multiChatBotAct1Req = AddActorMultiChatBotReq(actor2.id, actor2.promptPrefix)
                    val actorRes =
                        appDataSource.addActorToMultiChatBot(id, multiChatBotAct1Req).blockingGet()
                    when (actorRes.code()) {
                        201 -> {
                            actorRes.body()?.let {
                                actor2.multiChatBotActorId = it.id
                            }
                        }

                        422 -> {
                            Timber.e(actorRes.body()?.message)
                        }

                        else -> {
                            if (!actorRes.body()?.message.isNullOrEmpty()) {
                                Timber.e(actorRes.body()?.message)
                            }

                        }
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Writes back a list of just these two actor objects, now holding their server
                // ids, and drops any further actors.
                localChatBot.MultiChatbotActors = arrayListOf(actor1, actor2)

                return localChatBot
            } else {

                return null
            }
        }
        return null
    }

    /**
     * Turns consecutive local messages into prompt/answer pairs. For messages a, b, c it sends
     * (a,b) and (b,c), so b is both an answer and a prompt, and it queues a, b and c once each for
     * local rewriting. Sender and receiver of each pair come from the first message's local actor
     * ids, mapped to server actor ids; an unmatched id becomes null. With zero or one message the
     * loop does not run and the method returns true without calling the server.
     */
    private suspend fun createChatBotHistoryOnServer(chatBot: RecentChatMessageEntity): Boolean {
        var result = true
        val chatMessages = ChatRepository.getLocalOnlyChatMessage(chatBot.id)
        val localDBChatMsg = arrayListOf<ChatMessageEntity>()
        val ids = arrayListOf<BulkCreateMultiChatBotHistoryReq>()
        for (index in 0 until (chatMessages.size - 1)) {
            val msg0 = chatMessages[index]
            val msg1 = chatMessages[index + 1]
            val actorIdSender =
                chatBot.MultiChatbotActors?.firstOrNull { it.id.toLong() == msg0.multiChatBotActorIdSender }?.multiChatBotActorId
            val actorIdReceiver =
                chatBot.MultiChatbotActors?.firstOrNull { it.id.toLong() == msg0.multiChatBotActorIdReceiver }?.multiChatBotActorId
            ids.add(
                BulkCreateMultiChatBotHistoryReq(actorIdSender, actorIdReceiver).apply {
                    prompt = msg0.message
                    answer = msg1.message
                }
            )

            msg0.apply {
                chatBotId = chatBot.chatBotId
                multiChatBotActorIdSender = actorIdSender
                multiChatBotActorIdReceiver = actorIdReceiver
            }
            localDBChatMsg.add(msg0)
            // On the last pair, the second message is also rewritten, using its own sender and
            // receiver, because no later iteration will treat it as msg0.
            if (index == (chatMessages.size - 2)) {
                val actorIdSender1 =
                    chatBot.MultiChatbotActors?.firstOrNull { it.id.toLong() == msg1.multiChatBotActorIdSender }?.multiChatBotActorId
                val actorIdReceiver1 =
                    chatBot.MultiChatbotActors?.firstOrNull { it.id.toLong() == msg1.multiChatBotActorIdReceiver }?.multiChatBotActorId
                msg1.apply {
                    chatBotId = chatBot.chatBotId
                    multiChatBotActorIdSender = actorIdSender1
                    multiChatBotActorIdReceiver = actorIdReceiver1
                }
                localDBChatMsg.add(msg1)
            }
        }
        try {
            if (ids.isEmpty()) return true
            val chatBotHistoryRes =
                appDataSource.bulkCreateMultiChatBotHistory(chatBot.chatBotId!!, ids)
                    .subscribeOn(Scheduler.io()).blockingGet()
            when (chatBotHistoryRes.code()) {
                // Local messages are saved with their new server bot id and actor ids only after
                // the server accepts the whole batch.
                201 -> {

                    ChatRepository.insetMessages(localDBChatMsg)
                }

                422 -> {
                    result = false
                    Timber.e(chatBotHistoryRes.body()?.message)
                }

                else -> {
                    result = chatBotHistoryRes.body()?.message.isNullOrEmpty()
                    if (!result) {
                        Timber.e(chatBotHistoryRes.body()?.message)
                    }
                    result = false
                }
            }
        } catch (e: java.lang.Exception) {
            result = false
            e.printStackTrace()
        }
        return result
    }

    /**
     * Returns false on an unsuccessful response or any exception; invoke ignores the result.
     */
    private suspend fun getMultiChatBotFromServer(): Boolean {
        return try {
            val multiChatBotRes = appDataSource.getMultiChatBot().subscribeOn(Scheduler.io())
                .blockingGet()
            if (multiChatBotRes.isSuccess) {
                multiChatBotRes.data?.forEach { item ->

                    val actor1 = item.multiChatbotActors.getOrNull(0)
                    // With a single actor, actor2 reuses actor1, so actAsName becomes "X & X" and
                    // the actor list holds the same object twice.
                    val actor2 = item.multiChatbotActors.getOrNull(1) ?: actor1

                    // Copies the server's actor record id onto the nested actor, so the history
                    // download can decide which side each answer appears on.
                    actor1?.actor?.multiChatBotActorId = actor1?.id
                    actor2?.actor?.multiChatBotActorId = actor2?.id

                    val entity = RecentChatMessageEntity().apply {
                        chatBotId = item.id
                        message = item.name
                        role = "MULTI_CHAT"
                        actAsName = "${actor1?.actor?.actAs} & ${actor2?.actor?.actAs}"
                        // Concatenates the two actor ids as digits, e.g. 12 and 34 give 1234; a
                        // null actor adds the text "null", which makes toLongOrNull fail and
                        // actAsId 0, as does a number too long for a Long.
                        actAsId =
                            "${actor1?.actorId}${actor2?.actorId}".toLongOrNull() ?: 0
                        created = Helper.serverDateToLocalDate(item.createdAt)
                        isMultiChat = true
                        isSubscribe = appSettingDataSource.isSubscribe()
                        MultiChatbotActors =
                            ArrayList(listOfNotNull(actor1?.actor, actor2?.actor))
                    }

                    // Reusing the local primary key for a bot already stored under this server id
                    // gives the insert that row's id instead of a fresh one.
                    val findChatBot = ChatRepository.findMultiChatBot(item.id)
                    if (findChatBot != null) {
                        entity.id = findChatBot.id
                    }
                    val id = ChatRepository.insertChatBot(entity)
                    // History is fetched only when the insert returns an id other than -1, and
                    // that id is stored on the entity so messages link to the local row.
                    if (id != -1L) {
                        ///Get Chat Bot History
                        entity.id = id
                        getMultiChatBotHistoryFromServer(entity)
                    }

                }
                true
            } else {
                false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Fetches only the first 20 history items, with paging values sent as strings, and sorts them
     * newest first before inserting.
     */
    private suspend fun getMultiChatBotHistoryFromServer(chatBot: RecentChatMessageEntity): Boolean {
        return try {
            val dataMap = HashMap<String, Any>()
            dataMap["per_page"] = "20"
            dataMap["page"] = "1"

            val multiChatBotHistoryRes =
                appDataSource.getMultiChatBotHistory(chatBot.chatBotId!!, dataMap).subscribeOn(
                    Scheduler.io()
                ).blockingGet()

            // Local history is replaced only after a successful fetch.
            if (multiChatBotHistoryRes.isSuccess) {
                // Local history is deleted before the items are converted; if a later item throws,
                // such as an id too long for a Long after a digit is appended, the catch returns
                // false with only part of the history inserted.
                ChatRepository.deleteChatBotHistory(chatBot.id)
                multiChatBotHistoryRes.data?.sortedByDescending {
                    Helper.serverDateToLocalDate(it.createdAt).time
                }
                    ?.forEach { item ->

                        val date = Helper.serverDateToLocalDate(item.createdAt)
                        // Each item's time is its creation time plus the last two digits of its id
                        // in seconds, e.g. id 1537 adds 37 seconds and id 5 adds 5.
                        val calendar = Calendar.getInstance()
                        calendar.time = date
                        calendar.add(
                            Calendar.SECOND, item.id.toString().takeLast(2).toInt()
                        )

                        ChatMessageEntity(
                            recentMessageId = chatBot.id,
                            chatBotId = chatBot.chatBotId,
                            actAsActor = chatBot.actAsName,
                            actAsId = chatBot.actAsId,
                            isMultiChat = true,
                            created = calendar.time,
                            modified = calendar.time
                        ).apply {
                            // A null sender marks a human prompt: it becomes two rows, the prompt
                            // with chatHistoryId id followed by 0 (1537 gives 15370) and the
                            // answer with id followed by 1 (15371), both carrying the same
                            // timestamp.
                            if (item.multiChatbotActorIdSender == null) {
                                message = item.prompt
                                role = "Human"
                                chatHistoryId = "${item.id}0".toLong()
                                multiChatBotActorIdSender = item.multiChatbotActorIdSender
                                multiChatBotActorIdReceiver = item.multiChatbotActorIdReceiver
                                ChatRepository.insetMessage(this)

                                // Resetting the calendar gives the answer the same computed time
                                // as the prompt.
                                calendar.time = date
                                calendar.add(
                                    Calendar.SECOND, item.id.toString().takeLast(2).toInt()
                                )
                                val answerEntity = ChatMessageEntity(
                                    recentMessageId = chatBot.id,
                                    chatBotId = chatBot.chatBotId,
                                    actAsActor = chatBot.actAsName,
                                    actAsId = chatBot.actAsId,
                                    isMultiChat = true,
                                    created = calendar.time,
                                    modified = calendar.time
                                ).apply {
                                    message = item.answer
                                    role = "MULTI_CHAT_AI_LEFT"
                                    chatHistoryId = "${item.id}1".toLong()
                                    multiChatBotActorIdSender = item.multiChatbotActorIdSender
                                    multiChatBotActorIdReceiver = item.multiChatbotActorIdReceiver
                                    ChatRepository.insetMessage(this)
                                }

                            } else {
                                // Answers from the first actor are shown on the right side
                                val answerRole =
                                    if (item.multiChatbotActorIdSender == chatBot.MultiChatbotActors!![0].multiChatBotActorId) {
                                        "MULTI_CHAT_AI_RIGHT"
                                    } else {
                                        "MULTI_CHAT_AI_LEFT"
                                    }
                                message = item.answer
                                role = answerRole
                                chatHistoryId = "${item.id}1".toLong()
                                multiChatBotActorIdSender = item.multiChatbotActorIdSender
                                multiChatBotActorIdReceiver = item.multiChatbotActorIdReceiver

                                calendar.time = date
                                calendar.add(
                                    Calendar.SECOND, item.id.toString().takeLast(2).toInt()
                                )
                                created = calendar.time
                                modified = calendar.time
                                ChatRepository.insetMessage(this)
                            }
                        }

                    }
                true
            } else {
                false
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }
}
