/*
 * Defines a stored chat message, whose Date fields are saved as Long values through DateConverter,
 * and a DiffUtil callback so list adapters match rows by id and rebind a row when any field
 * changes.
 */
package com.chat.gtp.db.entity

import androidx.recyclerview.widget.DiffUtil
import com.chat.gtp.util.DateConverter
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

/**
 * An id of 0 marks a message not yet stored, and ObjectBox assigns the real id when it is first
 * put.
 */
@Entity
data class LandingMessageEntity(
    @Id
    var id: Long = 0,
    var message: String? = null,
    var type: String = "text",
    var role: String? = null,
    var status: Int = 0,
    var typingStatus: Boolean = false,
    var isAnimatedLBL: Boolean = false,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var created: Date? = null,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var modified: Date? = null
) {
    companion object {
        // Contents are compared through the data class string form of all fields
        @JvmStatic
        var DIFF_CALLBACK: DiffUtil.ItemCallback<LandingMessageEntity> =
            object : DiffUtil.ItemCallback<LandingMessageEntity>() {
                override fun areItemsTheSame(
                    oldItem: LandingMessageEntity,
                    newItem: LandingMessageEntity
                ): Boolean {
                    // Unsaved messages all share id 0, so any two of them count as the same item.
                    return oldItem.id == newItem.id
                }

                override fun areContentsTheSame(
                    oldItem: LandingMessageEntity,
                    newItem: LandingMessageEntity
                ): Boolean {
                    // If only typingStatus changes from false to true, the two strings differ and
                    // the row is rebound.
                    return oldItem.toString() == newItem.toString()
                }
            }
    }
}
