/*
 * Defines the stored chat message record and how a RecyclerView list tells messages apart.
 * ObjectBox persists each constructor property, with both dates stored as Long values through
 * DateConverter. DIFF_CALLBACK lets DiffUtil match old and new rows, treating AI_DEFAULT rows as
 * one item per recentMessageId.
 */
package com.chat.gtp.db.entity

import androidx.recyclerview.widget.DiffUtil
import com.chat.gtp.util.DateConverter
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

/**
 * ObjectBox treats an id of 0 as a new object and assigns the id when it is put.
 */
@Entity
data class ChatMessageEntity(
    @Id
    var id : Long = 0,
    var recentMessageId : Long = 0,
    var message: String? = null,
    var type: String = "text",
    var role: String? = null,
    var status : Int = 0,
    var index: Long = 0,
    var typingStatus : Boolean = false,
    var isAnimatedLBL : Boolean = false,
    var isFollowUp : Boolean = false,
    var chatBotId : Long? = null,
    var chatHistoryId : Long? = null,
    var isMultiChat: Boolean = false,
    var multiChatBotActorIdSender: Long? = null,
    var multiChatBotActorIdReceiver: Long? = null,
    var isDefaultRight : Boolean = false,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var created: Date = Date(System.currentTimeMillis()),
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var modified: Date? = null,
    var actAsId: Long = 0,
    var actAsActor : String? = null,
    var actAsPrefix : String? = null,
    var isResetAi  : Boolean = false,
    var isSelected: Boolean = false,
    var isSelectVisible: Boolean = false,
){
    // Chat history id without its last digit
    fun getChatHistoryid()  = if (chatHistoryId == null) null else chatHistoryId.toString().dropLast(1).toLong()

    companion object{
        // Also exposed as a static getter and setter for Java callers.
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<ChatMessageEntity> =
            object : DiffUtil.ItemCallback<ChatMessageEntity>() {
                override fun areItemsTheSame(oldItem: ChatMessageEntity, newItem: ChatMessageEntity): Boolean {
                    // Because && binds tighter than ||, two rows match if both are AI_DEFAULT with
                    // equal recentMessageId, or if their ids are equal. For example, ids 5 and 9,
                    // both AI_DEFAULT with recentMessageId 3, count as the same item.
                    return oldItem.role == "AI_DEFAULT" && newItem.role == "AI_DEFAULT" &&
                        oldItem.recentMessageId == newItem.recentMessageId ||
                        oldItem.id == newItem.id
                }

                override fun areContentsTheSame(oldItem: ChatMessageEntity, newItem: ChatMessageEntity): Boolean {
                    // Matching AI_DEFAULT rows are always reported unchanged, so edits to their
                    // text do not trigger a rebind.
                    return if (oldItem.role == "AI_DEFAULT" && newItem.role == "AI_DEFAULT" &&
                        oldItem.recentMessageId == newItem.recentMessageId)
                        // Otherwise the data-class toString covers every constructor property,
                        // including isSelected, isSelectVisible and the dates, so any change
                        // causes a rebind.
                        true
                    else
                        oldItem.toString() == newItem.toString()
                }
            }
    }
}
