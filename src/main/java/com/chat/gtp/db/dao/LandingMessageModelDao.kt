/*
 * Reads, writes and deletes LandingMessageEntity rows in an ObjectBox box fetched from the app's
 * BoxStore on each call. Live updates come either as a DataSubscription delivered on the main
 * thread, which stays active until cancelled, or as ObjectBoxLiveData over a sorted query of every
 * row.
 */
package com.chat.gtp.db.dao

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.db.entity.LandingMessageEntity
import com.chat.gtp.db.entity.LandingMessageEntity_
import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.android.ObjectBoxLiveData
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataObserver
import io.objectbox.reactive.DataSubscription

object LandingMessageModelDao {

    // Member

    fun getLandingMessageModelBox(): Box<LandingMessageEntity> {
        return ChatGPTApp.instance.getBoxStore().boxFor(LandingMessageEntity::class.java)
    }

    // Subscribe
    fun subscribeToModelList(observer: DataObserver<MutableList<LandingMessageEntity>?>): DataSubscription {
        return getLandingMessageModelBox().query().build().subscribe().on(AndroidScheduler.mainThread())
            .observer(observer)
    }

    /**
     * The list result is reduced to its first row or null and delivered on the main thread. With
     * singleUpdate set, it is delivered once and later changes are not reported.
     */
    fun subscribeToModel(id: Long, singleUpdate: Boolean, observer: DataObserver<LandingMessageEntity?>): DataSubscription {
        val builder = getLandingMessageModelBox().query().equal(LandingMessageEntity_.id, id)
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
     * Sorts all rows by status descending, with created descending breaking ties. Two rows with
     * status 1 and created 5 and 9 come out as 9 then 5.
     */
    fun getAllModelsById(): ObjectBoxLiveData<LandingMessageEntity> {
        return ObjectBoxLiveData(
            getLandingMessageModelBox().query()
                .order(LandingMessageEntity_.status, QueryBuilder.DESCENDING)
                .order(LandingMessageEntity_.created, QueryBuilder.DESCENDING)
                .build()
        )
    }

    /**
     * last() on the unordered result list throws NoSuchElementException when the box is empty.
     */
    fun getLastEntry(): LandingMessageEntity {
        val list = getLandingMessageModelBox().query().build().find()
        return list.last()
    }

    fun insertModel(model: LandingMessageEntity) {
        getLandingMessageModelBox().put(model)
    }

    /**
     * Returns the id that put assigned to the new row, or the existing id when a row is
     * overwritten.
     */
    fun insertChatData(model: LandingMessageEntity): Long {
        return getLandingMessageModelBox().put(model)
    }

    fun removeModel(model: LandingMessageEntity) {
        getLandingMessageModelBox().remove(model.id)
    }

    fun insertModels(models: Collection<LandingMessageEntity>?) {
        getLandingMessageModelBox().put(models)
    }

    fun clearChatMessage() {
        getLandingMessageModelBox().removeAll()
    }
}
