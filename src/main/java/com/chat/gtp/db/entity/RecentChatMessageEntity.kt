package com.chat.gtp.db.entity

import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.util.ActAsConverter
import com.chat.gtp.util.DateConverter
import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

/**
 * A conversation in the side menu: a plain chat, an act-as chat with one actor, or a multi-chat
 * with two. The fields and their types are those RecentChatMessageEntity_ and its Cursor store.
 */
@Entity
data class RecentChatMessageEntity(
    @Id var id: Long = 0,
    var actAsId: Long = 0,
    var index: Long = 0,
    var actAsName: String? = null,
    var promptPrefix: String? = null,
    var message: String? = null,
    var type: String? = "text",
    var role: String? = null,
    var status: Int = 0,
    var isMessageSet: Boolean = false,
    var isSubscribe: Boolean = false,
    var isFollowUp: Boolean = false,
    var isVoiceOver: Boolean = false,
    var voiceId: String? = null,
    var voiceType: String? = null,
    var actAsImage: String? = null,
    var actAsDescription: String? = null,
    var voiceSpeed: Int = 10,
    var isSequence: Boolean = false,
    var chatBotId: Long? = null,
    var isMultiChat: Boolean = false,
    var showDefaultMessages: Boolean = false,
    var welcomeMessage: String? = null,
    @Convert(converter = ActAsConverter::class, dbType = String::class)
    var MultiChatbotActors: ArrayList<ActAsData>? = null,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var followUpTime: Date? = null,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var created: Date? = null,
    @Convert(converter = DateConverter::class, dbType = Long::class)
    var modified: Date? = null
)
