package com.chat.gtp.dialog

import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.ui.chat.ChatGptActivity

/**
 * Function reference to [ChatGptActivity.setBSUpdateCallBack], forwarding each
 * updated chat entity to the activity.
 */
class UpdateCallBackRef(private val receiver: ChatGptActivity) :
    (RecentChatMessageEntity) -> Unit {

    override fun invoke(entity: RecentChatMessageEntity) {
        // Passes every entity straight through without filtering, so each update reaches the
        // activity.
        receiver.setBSUpdateCallBack(entity)
    }
}
