/*
 * Reads, writes and deletes ChatMessageEntity rows in an ObjectBox box that is fetched from the
 * app's BoxStore on each call. Subscriptions deliver on the Android main thread and keep firing
 * until the returned DataSubscription is cancelled. The LiveData query selects rows by the hash of
 * a string key.
 */
package com.chat.gtp.db.dao

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.ChatMessageEntity_
import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataObserver
import io.objectbox.reactive.DataSubscription

object ActAsChatModelDao {

    // Member

    private fun getModelBox(): Box<ChatMessageEntity> {
        return ChatGPTApp.instance.getBoxStore().boxFor(ChatMessageEntity::class.java)
    }

    // Subscribe
    fun subscribeToModelList(observer: DataObserver<MutableList<ChatMessageEntity>?>): DataSubscription {
        return getModelBox().query().build().subscribe().on(AndroidScheduler.mainThread())
            .observer(observer)
    }

    /**
     * Each query result is reduced to its first row, or null when no row has this id. With
     * singleUpdate set, the observer gets one delivery and no later change notifications.
     */
    fun subscribeToModel(id: Long, singleUpdate: Boolean, observer: DataObserver<ChatMessageEntity?>): DataSubscription {
        val builder = getModelBox().query().equal(ChatMessageEntity_.id, id)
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
     * The string's Int hash code is widened to Long and matched against actAsId, so "a" (hash 97)
     * selects rows with actAsId 97. Rows come back highest status first.
     */
    fun getMessage(chatMessageEntity: String): ObjectBoxLiveData<ChatMessageEntity> {

        return ObjectBoxLiveData(
            getModelBox().query()
                .equal(ChatMessageEntity_.actAsId, chatMessageEntity.hashCode().toLong())
                .order(ChatMessageEntity_.status, QueryBuilder.DESCENDING)
                .build()
        )
    }

    /**
     * last() on the unordered result list throws NoSuchElementException when the box is empty.
     */
    fun getLastEntry(): ChatMessageEntity {
        val list = getModelBox().query().build().find()
        return list.last()
    }

    fun getMessageEntity(id: Long): ChatMessageEntity? {
        return getModelBox().get(id)
    }

    fun insertModel(model: ChatMessageEntity) {
        getModelBox().put(model)
    }

    /**
     * Returns the id from put: a new id for a fresh entity, or the entity's own id when an
     * existing row is overwritten.
     */
    fun insertChatData(model: ChatMessageEntity): Long {
        return getModelBox().put(model)
    }

    fun removeModel(model: ChatMessageEntity) {
        getModelBox().remove(model.id)
    }

    fun insertModels(models: Collection<ChatMessageEntity>?) {
        getModelBox().put(models)
    }

    fun clearChatMessage() {
        getModelBox().removeAll()
    }
}
