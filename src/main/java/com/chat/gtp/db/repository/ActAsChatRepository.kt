/*
 * Forwards act-as chat message lookups, inserts, clears and removals one-to-one to
 * ActAsChatModelDao and holds no state of its own, so any query or storage rule lives in the DAO.
 */
package com.chat.gtp.db.repository

import com.chat.gtp.db.dao.ActAsChatModelDao
import com.chat.gtp.db.entity.ChatMessageEntity
import io.objectbox.android.ObjectBoxLiveData

object ActAsChatRepository {
    /**
     * Takes a String key, not an entity, and passes it unchanged to the DAO, returning ObjectBox
     * LiveData to observe.
     */
    fun getMessaqge(chatMessageEntity: String): ObjectBoxLiveData<ChatMessageEntity> {
        return ActAsChatModelDao.getMessage(chatMessageEntity)
    }

    fun getMessageEntity(id: Long): ChatMessageEntity? {
        return ActAsChatModelDao.getMessageEntity(id)
    }

    fun insetMessage(chatMessageEntity: ChatMessageEntity) {
        ActAsChatModelDao.insertModel(chatMessageEntity)
    }

    fun insetMessages(chatMessageEntity: Collection<ChatMessageEntity>) {
        ActAsChatModelDao.insertModels(chatMessageEntity)
    }

    fun clearChatMessage() {
        ActAsChatModelDao.clearChatMessage()
    }

    fun insertChatData(chatMessageEntity: ChatMessageEntity): Long {
        return ActAsChatModelDao.insertChatData(chatMessageEntity)
    }

    fun removeMessage(chatMessageEntity: ChatMessageEntity) {
        ActAsChatModelDao.removeModel(chatMessageEntity)
    }
}
