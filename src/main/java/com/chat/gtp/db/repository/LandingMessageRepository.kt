/*
 * Forwards landing-message reads, inserts, clears and removals one-to-one to
 * LandingMessageModelDao and holds no state of its own. getModelsLiveData gives ObjectBox LiveData
 * for observing the stored messages, while insertChatData differs from insetMessage in returning
 * the DAO's Long result.
 */
package com.chat.gtp.db.repository

import com.chat.gtp.db.dao.LandingMessageModelDao
import com.chat.gtp.db.entity.LandingMessageEntity
import io.objectbox.android.ObjectBoxLiveData

object LandingMessageRepository {
    fun getModelsLiveData(): ObjectBoxLiveData<LandingMessageEntity> {
        return LandingMessageModelDao.getAllModelsById()
    }

    fun insetMessage(chatMessageEntity: LandingMessageEntity) {
        LandingMessageModelDao.insertModel(chatMessageEntity)
    }

    fun insetMessages(chatMessageEntity: Collection<LandingMessageEntity>) {
        LandingMessageModelDao.insertModels(chatMessageEntity)
    }

    fun clearChatMessage() {
        LandingMessageModelDao.clearChatMessage()
    }

    fun insertChatData(chatMessageEntity: LandingMessageEntity): Long {
        return LandingMessageModelDao.insertChatData(chatMessageEntity)
    }

    fun removeMessage(chatMessageEntity: LandingMessageEntity) {
        LandingMessageModelDao.removeModel(chatMessageEntity)
    }
}
