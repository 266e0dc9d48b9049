/*
 * Forwards chat, recent-chat and chatbot reads and writes to ChatModelDao, mostly one call per
 * method, with logic of its own in two places. insertRecentMessages numbers and names a new recent
 * chat from the latest stored one of its kind before saving it. The update and reset methods load
 * every recent chat, change fields on those objects in place and hand the whole list back to
 * insertRecentData. LiveData getters return observable ObjectBox data, plain getters return lists
 * or counts at call time, and the suspend group needs a coroutine.
 */
package com.chat.gtp.db.repository

import com.chat.gtp.db.dao.ChatModelDao
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import io.objectbox.android.ObjectBoxLiveData
import java.util.Date
import timber.log.Timber

object ChatRepository {
    fun getGetRecentChatMessage(): ObjectBoxLiveData<RecentChatMessageEntity> {
        return ChatModelDao.getGetRecentChatMessage()
    }

    fun getChatMessage(recentMsgSelectionId: Long): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatModelDao.getChatMessage(recentMsgSelectionId)
    }

    fun getChatMessageCount(recentMsgSelectionId: Long): Long {
        return ChatModelDao.getChatMessageCount(recentMsgSelectionId)
    }

    fun getActorMessageCount(acAsId: Long): Long {
        return ChatModelDao.getActorMessageCount(acAsId)
    }

    fun getAllHumanChatMessageCount(): Long {
        return ChatModelDao.getAllHumanChatMessageCount()
    }

    fun getAllHumanChatMessage(): MutableList<ChatMessageEntity> {
        return ChatModelDao.getAllHumanChatMessage()
    }

    fun getDefaultMessage(): List<ChatMessageEntity> {
        return ChatModelDao.getDefaultMessage()
    }

    fun getRecentChatMessage(isSubscribe: Boolean): ObjectBoxLiveData<RecentChatMessageEntity> {
        return ChatModelDao.getRecentChatMessage(isSubscribe)
    }

    fun getModelsLiveData(): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatModelDao.getAllModelsById()
    }

    fun insetMessage(chatMessageEntity: ChatMessageEntity) {
        ChatModelDao.insertModel(chatMessageEntity)
    }

    fun getMessageEntity(id: Long): ChatMessageEntity? {
        return ChatModelDao.getMessageEntity(id)
    }

    fun insetMessages(chatMessageEntity: Collection<ChatMessageEntity>) {
        ChatModelDao.insertModels(chatMessageEntity)
    }

    // Numbers the new recent chat after the latest one of the same kind and names it accordingly.
    fun insertRecentMessages(entity: RecentChatMessageEntity) {
        // Roles are matched as exact strings; a role other than NORMAL, ACT_AS or MULTI_CHAT skips
        // numbering and is stored with whatever index and message it already has.
        if (entity.role == "NORMAL") {
            val lastRecentChatMessage = getLastChatMessage()
            if (lastRecentChatMessage.isNotEmpty()) {
                // The first element of the DAO's list is taken as the latest, so the new index is
                // its index plus one: a latest index of 2 gives 3 and the name New Chat 3.
                entity.index = lastRecentChatMessage.first().index.plus(1)
            } else {
                entity.index = 0L
            }
            // Only index 0, the first plain chat, gets the fixed title Chat AI; later ones are
            // numbered.
            entity.message =
                if (entity.index == 0L) "Chat AI" else ("New Chat " + entity.index)
            Timber.e(lastRecentChatMessage.toString())
        } else if (entity.role == "ACT_AS") {
            // Numbering is per actor: only recent chats returned for this actAsId are consulted,
            // so each actor starts at index 0, its first chat shows just actAsName and the next
            // shows actAsName 1.
            val lastRecentActAsChatMessage = getLastRecentActAsChatMessage(entity.actAsId)
            if (lastRecentActAsChatMessage.isNotEmpty()) {
                entity.index = lastRecentActAsChatMessage.first().index.plus(1)
            } else {
                entity.index = 0L
            }
            entity.message =
                if (entity.index == 0L) entity.actAsName else (entity.actAsName + " " + entity.index)
            Timber.e(lastRecentActAsChatMessage.toString())
        } else if (entity.role == "MULTI_CHAT") {
            // Uses the same actAsId lookup as ACT_AS, so the numbering follows whatever entries
            // the DAO returns for that id.
            val lastRecentActAsChatMessage = getLastRecentActAsChatMessage(entity.actAsId)
            if (lastRecentActAsChatMessage.isNotEmpty()) {
                entity.index = lastRecentActAsChatMessage.first().index.plus(1)
            } else {
                entity.index = 0L
            }
            entity.message =
                if (entity.index == 0L) entity.actAsName else (entity.actAsName + " " + entity.index)
            Timber.e(lastRecentActAsChatMessage.toString())
        }
        // Saved only after index and message are set, so the stored entity carries the computed
        // name.
        ChatModelDao.insertRecentData(entity)
    }

    /**
     * Stores the entity as given, with no numbering or naming, and returns the DAO's Long.
     */
    fun insertChatBot(entity: RecentChatMessageEntity): Long {
        return ChatModelDao.insertRecentData(entity)
    }

    fun updateRecentChatData(chatMessageEntity: RecentChatMessageEntity) {
        ChatModelDao.updateRecentChatData(chatMessageEntity)
    }

    fun updateRecentData(chatMessageEntity: RecentChatMessageEntity) {
        ChatModelDao.updateRecentData(chatMessageEntity)
    }

    fun updateRecentName(chatMessageEntity: RecentChatMessageEntity) {
        ChatModelDao.updateRecentName(chatMessageEntity)
    }

    fun getRecentChatCount(): Long {
        return ChatModelDao.getRecentChatCount()
    }

    fun getLastRecentActAsChatMessage(actAsId: Long): List<RecentChatMessageEntity> {
        return ChatModelDao.getLastRecentActAsChatMessage(actAsId)
    }

    fun getLastChatMessage(): List<RecentChatMessageEntity> {
        return ChatModelDao.getLastChatMessage()
    }

    fun clearAllChatMessage() {
        ChatModelDao.clearAllChatMessage()
    }

    fun clearAllRecentChatMessage() {
        ChatModelDao.clearAllRecentChatMessage()
    }

    fun removeRecentChat(model: RecentChatMessageEntity) {
        ChatModelDao.removeRecentChat(model)
    }

    fun removeChatByRecentMsdId(model: RecentChatMessageEntity) {
        ChatModelDao.removeChatByRecentMsdId(model)
    }

    fun removeFollowUpQueById(model: ChatMessageEntity) {
        ChatModelDao.removeFollowUpQueById(model)
    }

    fun countFollowUpQueById(model: ChatMessageEntity): Long {
        return ChatModelDao.countFollowUpQueById(model)
    }

    fun countRecentChatCount(): Long {
        return ChatModelDao.countRecentChatCount()
    }

    fun insertChatData(chatMessageEntity: ChatMessageEntity): Long {
        return ChatModelDao.insertChatData(chatMessageEntity)
    }

    fun removeMessage(chatMessageEntity: ChatMessageEntity) {
        ChatModelDao.removeModel(chatMessageEntity)
    }

    fun updateFollowupQueStatus(checked: Boolean) {
        // Checking stamps every recent chat with the current time; unchecking stores Date(0), the
        // epoch, alongside isFollowUp false.
        val time = if (checked) System.currentTimeMillis() else 0L
        // map changes the loaded entities in place and returns the same objects, and the full list
        // goes back through insertRecentData, so all recent chats get the same setting in one
        // call.
        ChatModelDao.insertRecentData(ChatModelDao.getAllRecentData().map {
            it.followUpTime = Date(time);it.isFollowUp = checked;it
        }.toMutableList())
    }

    fun updateVoiceOverStatus(checked: Boolean) {
        // Sets isVoiceOver on every stored recent chat and writes them all back.
        ChatModelDao.insertRecentData(ChatModelDao.getAllRecentData().map {
            it.isVoiceOver = checked;it
        }.toMutableList())
    }

    fun updateSequenceStatus(checked: Boolean) {
        // Same load, change and write-back pattern, for isSequence only.
        ChatModelDao.insertRecentData(ChatModelDao.getAllRecentData().map {
            it.isSequence = checked;it
        }.toMutableList())
    }

    fun resetFollowQueSequenceVoiceStatus() {
        // Clears follow-up and sequence fields but leaves isVoiceOver and voiceSpeed as they are;
        // resetVoiceStatus handles those.
        ChatModelDao.insertRecentData(ChatModelDao.getAllRecentData().map {
            it.followUpTime = Date(0L);it.isFollowUp = false;it.isSequence = false;it
        }.toMutableList())
    }

    fun resetVoiceStatus() {
        // Turns voice-over off and sets voiceSpeed back to 9 on every recent chat, leaving
        // follow-up and sequence fields alone.
        ChatModelDao.insertRecentData(ChatModelDao.getAllRecentData().map {
            it.isVoiceOver = false;it.voiceSpeed = 9;it
        }.toMutableList())
    }

    /**
     * Returns a list once rather than LiveData; being suspend, it and the methods after it must be
     * called from a coroutine or another suspend function.
     */
    suspend fun getLocalOnlyRecentChatMessage(): List<RecentChatMessageEntity> {
        return ChatModelDao.getLocalOnlyRecentChatMessage()
    }

    suspend fun getLocalOnlyRecentMultiChatMessage(): List<RecentChatMessageEntity> {
        return ChatModelDao.getLocalOnlyRecentMultiChatMessage()
    }

    suspend fun getLocalOnlyChatMessage(recentMsgSelectionId: Long): List<ChatMessageEntity> {
        return ChatModelDao.getLocalOnlyChatMessage(recentMsgSelectionId)
    }

    /**
     * chatBotId is nullable and passed to the DAO unchanged; the repository does no null check.
     */
    suspend fun findChatBot(chatBotId: Long?): RecentChatMessageEntity? {
        return ChatModelDao.findChatBot(chatBotId)
    }

    suspend fun findChatBotWithId(id: Long): RecentChatMessageEntity? {
        return ChatModelDao.findChatBotWithId(id)
    }

    suspend fun findMultiChatBot(chatBotId: Long?): RecentChatMessageEntity? {
        return ChatModelDao.findMultiChatBot(chatBotId)
    }

    suspend fun findChatBotHistory(chatBotHistoryId: Long?): ChatMessageEntity? {
        return ChatModelDao.findChatBotHistory(chatBotHistoryId)
    }

    suspend fun deleteChatBotHistory(localChatBotId: Long?) {
        ChatModelDao.deleteChatBotHistory(localChatBotId)
    }

    suspend fun deleteChatBotHistoryItem(historyID: Long?) {
        ChatModelDao.deleteChatBotHistoryItem(historyID)
    }

    suspend fun getChatBotMessageCount(chatBotId: Long): Int {
        return ChatModelDao.getChatBotMessageCount(chatBotId)
    }

    suspend fun getMultiChatBotMessageCount(chatBotId: Long): Int {
        return ChatModelDao.getMultiChatBotMessageCount(chatBotId)
    }
}
