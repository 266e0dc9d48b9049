/*
 * Works on two ObjectBox boxes from the app's BoxStore. ChatMessageEntity rows hold individual
 * messages, and RecentChatMessageEntity rows hold the chat entries those messages point to through
 * recentMessageId. LiveData and subscription methods return live queries, while plain find, count,
 * put and remove calls run synchronously on the caller's thread. The suspend functions contain no
 * suspension point, so they also block whichever thread or dispatcher calls them. Rows are told
 * apart by role strings, actAsId, chatBotId, chatHistoryId and the follow-up and multi-chat flags.
 */
package com.chat.gtp.db.dao

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.ChatMessageEntity_
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity_
import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.kotlin.equal
import io.objectbox.kotlin.notEqual
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataObserver
import io.objectbox.reactive.DataSubscription

object ChatModelDao {

    // Member

    private fun getChatModelBox(): Box<ChatMessageEntity> {
        return ChatGPTApp.instance.getBoxStore().boxFor(ChatMessageEntity::class.java)
    }

    fun getRecentChatModelBox(): Box<RecentChatMessageEntity> {
        return ChatGPTApp.instance.getBoxStore().boxFor(RecentChatMessageEntity::class.java)
    }

    // Subscribe
    fun subscribeToModelList(observer: DataObserver<MutableList<ChatMessageEntity>?>): DataSubscription {
        return getChatModelBox().query().build().subscribe().on(AndroidScheduler.mainThread())
            .observer(observer)
    }

    /**
     * The list result becomes its first row or null, is delivered on the main thread, and with
     * singleUpdate fires once only. The caller must cancel the returned subscription to stop
     * updates.
     */
    fun subscribeToModel(id: Long, singleUpdate: Boolean, observer: DataObserver<ChatMessageEntity?>): DataSubscription {
        val builder = getChatModelBox().query().equal(ChatMessageEntity_.id, id)
            .build()
            .subscribe()
            .transform { list ->
                if (list.isEmpty()) null else list[0]
            }
            .on(AndroidScheduler.mainThread())

        if (singleUpdate) {
            builder.single()
        }

        return builder.observer(observer)
    }

    /**
     * Only messages with actAsId 0 are included, highest status first.
     */
    fun getAllModelsById(): ObjectBoxLiveData<ChatMessageEntity> {
        return ObjectBoxLiveData(
            getChatModelBox().query().equal(ChatMessageEntity_.actAsId, 0L)
                .order(ChatMessageEntity_.status, QueryBuilder.DESCENDING)
                .build()
        )
    }

    /**
     * Every recent chat, newest created first.
     */
    fun getGetRecentChatMessage(): ObjectBoxLiveData<RecentChatMessageEntity> {
        return ObjectBoxLiveData(
            getRecentChatModelBox().query()
                .order(RecentChatMessageEntity_.created, QueryBuilder.DESCENDING)
                .build()
        )
    }

    /**
     * Role must equal ACT_AS in any letter case and actAsId must match. The list is newest first,
     * so index 0 is the latest entry.
     */
    fun getLastRecentActAsChatMessage(actAsId: Long): MutableList<RecentChatMessageEntity> {
        return getRecentChatModelBox().query()
            .equal(RecentChatMessageEntity_.role, "ACT_AS", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .equal(RecentChatMessageEntity_.actAsId, actAsId)
            .order(RecentChatMessageEntity_.created, QueryBuilder.DESCENDING)
            .build().find()
    }

    /**
     * Same newest-first ordering for role NORMAL, with no actAsId filter.
     */
    fun getLastChatMessage(): MutableList<RecentChatMessageEntity> {
        return getRecentChatModelBox().query()
            .equal(RecentChatMessageEntity_.role, "NORMAL", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .order(RecentChatMessageEntity_.created, QueryBuilder.DESCENDING)
            .build().find()
    }

    /**
     * Messages of one recent chat in ascending created order, so the LiveData lists the
     * conversation oldest first.
     */
    fun getChatMessage(recentMsgSelectionId: Long): ObjectBoxLiveData<ChatMessageEntity> {

        return ObjectBoxLiveData(
            getChatModelBox().query()
                .equal(ChatMessageEntity_.recentMessageId, recentMsgSelectionId)
                .order(ChatMessageEntity_.created)
                .build())
    }

    fun getChatMessageCount(recentMsgSelectionId: Long): Long {
        return getChatModelBox().query().equal(ChatMessageEntity_.recentMessageId, recentMsgSelectionId)
            .build()
            .count()
    }

    /**
     * Rows with isResetAi set to true are left out of the count.
     */
    fun getActorMessageCount(acAsId: Long): Long {
        return getChatModelBox().query().equal(ChatMessageEntity_.actAsId, acAsId).notEqual(ChatMessageEntity_.isResetAi, true)
            .build()
            .count()
    }

    fun getAllHumanChatMessageCount(): Long {
        return getChatModelBox().query(ChatMessageEntity_.role equal "Human").build().count()
    }

    fun getAllHumanChatMessage(): MutableList<ChatMessageEntity> {
        return getChatModelBox().query(ChatMessageEntity_.role equal "Human").build().find()
    }

    /**
     * Matches role AI_DEFAULT in any letter case.
     */
    fun getDefaultMessage(): MutableList<ChatMessageEntity> {
        return getChatModelBox().query().equal(ChatMessageEntity_.role, "AI_DEFAULT", QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find()
    }

    /**
     * Builds the same newest-first query over every recent chat as getGetRecentChatMessage.
     */
    fun getRecentChatMessage(isSubscribe : Boolean): ObjectBoxLiveData<RecentChatMessageEntity> {
        return ObjectBoxLiveData(
            getRecentChatModelBox().query()
                .order(RecentChatMessageEntity_.created, QueryBuilder.DESCENDING)
                .build()
        )
    }

    /**
     * last() on the unordered result list throws NoSuchElementException when the box holds no
     * messages.
     */
    fun getLastEntry(): ChatMessageEntity {
        val list = getChatModelBox().query().build().find()
        return list.last()
    }

    fun getMessageEntity(id: Long): ChatMessageEntity? {
        return getChatModelBox().get(id)
    }

    fun insertModel(model: ChatMessageEntity) {
        getChatModelBox().put(model)
    }

    fun insertChatData(model: ChatMessageEntity): Long {
        return getChatModelBox().put(model)
    }

    /**
     * Returns the id that put assigned or reused for this recent chat.
     */
    fun insertRecentData(model: RecentChatMessageEntity): Long {
        return getRecentChatModelBox().put(model)
    }

    fun insertRecentData(models: Collection<RecentChatMessageEntity>) {
        return getRecentChatModelBox().put(models)
    }

    fun getAllRecentData(): MutableList<RecentChatMessageEntity> {
        return getRecentChatModelBox().all
    }

    /**
     * Reads the stored row by model.id, so that row must exist. The message is copied only the
     * first time; once isMessageSet is true the method writes nothing and returns 0. Example: a
     * first call with message "Hi" stores it and returns the row id; a second call with "Bye"
     * returns 0 and "Hi" stays.
     */
    fun updateRecentChatData(model: RecentChatMessageEntity): Long {
        val item = getRecentChatModelBox().get(model.id)
        return if(!item.isMessageSet){
            item.isMessageSet = true
            item.message = model.message
            getRecentChatModelBox().put(item)
        } else 0
    }

    /**
     * Unlike updateRecentChatData, this always overwrites the stored message and returns the id
     * from put.
     */
    fun updateRecentName(model: RecentChatMessageEntity): Long{
        val item = getRecentChatModelBox().get(model.id)
        item.isMessageSet = true
        item.message = model.message
        return getRecentChatModelBox().put(item)
    }

    /**
     * Writes the whole entity. An id of 0 makes put insert a new row instead of updating one.
     */
    fun updateRecentData(model: RecentChatMessageEntity): Long {
        return getRecentChatModelBox().put(model)
    }

    fun getRecentChatCount(): Long {
        return getRecentChatModelBox().count()
    }

    fun removeModel(model: ChatMessageEntity) {
        getChatModelBox().remove(model.id)
    }

    fun insertModels(models: Collection<ChatMessageEntity>?) {
        getChatModelBox().put(models)
    }

    fun clearAllChatMessage() {
        getChatModelBox().removeAll()
    }

    fun clearAllRecentChatMessage() {
        getRecentChatModelBox().removeAll()
    }

    fun removeRecentChat(model: RecentChatMessageEntity) {
        getRecentChatModelBox().remove(model.id)
    }

    /**
     * Deletes every message whose recentMessageId equals the given recent chat's id. The recent
     * chat row itself is removed separately by removeRecentChat.
     */
    fun removeChatByRecentMsdId(model: RecentChatMessageEntity) {
        getChatModelBox().query().equal(ChatMessageEntity_.recentMessageId, model.id)
            .build()
            .remove()
    }

    /**
     * Deletes all FOLLOW_UP messages (any letter case) that share the given message's
     * recentMessageId, including the given message if it is one. countFollowUpQueById counts
     * exactly this set.
     */
    fun removeFollowUpQueById(model: ChatMessageEntity) {
        getChatModelBox().query().equal(ChatMessageEntity_.recentMessageId, model.recentMessageId)
            .equal(ChatMessageEntity_.role, "FOLLOW_UP", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .remove()
    }

    fun countFollowUpQueById(model: ChatMessageEntity): Long =
        getChatModelBox().query().equal(ChatMessageEntity_.recentMessageId, model.recentMessageId)
            .equal(ChatMessageEntity_.role, "FOLLOW_UP", QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build()
            .count()

    fun countRecentChatCount(): Long = getRecentChatModelBox().count()

    /**
     * Recent chats with no chatBotId and isMultiChat false. The multi-chat variant below differs
     * only in the flag.
     */
    suspend fun getLocalOnlyRecentChatMessage(): MutableList<RecentChatMessageEntity> =
        getRecentChatModelBox().query()
            .isNull(RecentChatMessageEntity_.chatBotId)
            .equal(RecentChatMessageEntity_.isMultiChat, false)
            .build().find()

    suspend fun getLocalOnlyRecentMultiChatMessage(): MutableList<RecentChatMessageEntity> =
        getRecentChatModelBox().query()
            .isNull(RecentChatMessageEntity_.chatBotId)
            .equal(RecentChatMessageEntity_.isMultiChat, true)
            .build().find()

    /**
     * Messages of one recent chat that have no chatBotId and are not follow-ups.
     */
    suspend fun getLocalOnlyChatMessage(recentMsgSelectionId: Long) : MutableList<ChatMessageEntity> =
        getChatModelBox().query()
            .equal(ChatMessageEntity_.recentMessageId, recentMsgSelectionId)
            .isNull(ChatMessageEntity_.chatBotId)
            .equal(ChatMessageEntity_.isFollowUp, false)
            .build().find()

    /**
     * A null chatBotId returns null without running a query. Otherwise the result is the first
     * matching recent chat, or null if none matches.
     */
    suspend fun findChatBot(chatBotId: Long?): RecentChatMessageEntity? = chatBotId?.let {
        getRecentChatModelBox().query()
            .equal(RecentChatMessageEntity_.chatBotId, it)
            .build()
            .findFirst()
    }


    suspend fun findChatBotWithId(id: Long): RecentChatMessageEntity? = getRecentChatModelBox().query()
        .equal(RecentChatMessageEntity_.id, id)
        .build()
        .findFirst()


    /**
     * Same null handling as findChatBot, but the match must also have isMultiChat set.
     */
    suspend fun findMultiChatBot(chatBotId: Long?): RecentChatMessageEntity? = chatBotId?.let {
        getRecentChatModelBox().query()
            .equal(RecentChatMessageEntity_.isMultiChat, true)
            .equal(RecentChatMessageEntity_.chatBotId, it)
            .build()
            .findFirst()
    }

    /**
     * A null chatHistoryId returns null without querying. Otherwise the result is the first
     * message with that history id, or null.
     */
    suspend fun findChatBotHistory(chatBotHistoryId: Long?): ChatMessageEntity? = chatBotHistoryId?.let {
        getChatModelBox().query()
            .equal(ChatMessageEntity_.chatHistoryId, it)
            .build()
            .findFirst()
    }

    /**
     * The id given here is matched against recentMessageId, so this removes every message of that
     * recent chat that carries a chatBotId. Messages not yet uploaded to the server stay.
     */
    suspend fun deleteChatBotHistory(localChatBotId: Long?) {
        localChatBotId?.let {
            getChatModelBox().query()
                .equal(ChatMessageEntity_.recentMessageId, it)
                .notNull(ChatMessageEntity_.chatBotId)
                .build()
                .remove()
        }
    }

    /**
     * Removes every message with this chatHistoryId; a null id does nothing.
     */
    suspend fun deleteChatBotHistoryItem(historyID: Long?) {
        historyID?.let {
            getChatModelBox().query()
                .equal(ChatMessageEntity_.chatHistoryId, historyID)
                .build()
                .remove()
        }
    }

    /**
     * Follow-up messages are not counted, and the Long count is narrowed to Int.
     */
    suspend fun getChatBotMessageCount(chatBotId: Long): Int =
        getChatModelBox().query()
            .equal(ChatMessageEntity_.chatBotId, chatBotId)
            .equal(ChatMessageEntity_.isFollowUp, false)
            .build()
            .count()
            .toInt()

    /**
     * Works like getChatBotMessageCount but also leaves out rows whose role is Human.
     */
    suspend fun getMultiChatBotMessageCount(chatBotId: Long): Int =
        getChatModelBox().query(ChatMessageEntity_.role notEqual "Human")
            .equal(ChatMessageEntity_.chatBotId, chatBotId)
            .equal(ChatMessageEntity_.isFollowUp, false)
            .build()
            .count()
            .toInt()

}
