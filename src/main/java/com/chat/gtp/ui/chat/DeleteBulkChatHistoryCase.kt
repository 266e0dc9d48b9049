/*
 * Deletes a batch of chat messages, first on the server and then locally. invoke walks the list in
 * order and calls the server delete for each message. The message is removed through
 * ChatRepository only when that call reports success, so a failed item stays in local storage
 * while the loop moves on to the next one. The server call picks the multi-chat or single-chat
 * endpoint and tells the server whether to drop the prompt or the answer.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.Injection
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.BaseModel
import com.chat.gtp.rxJava.Scheduler

import kotlinx.coroutines.Dispatchers

import retrofit2.Response

import timber.log.Timber

class DeleteBulkChatHistoryCase(val chatMessageList: ArrayList<ChatMessageEntity>) {

    private val appSettingDataSource: IAppSettingsDataSource = Injection.provideAppSettingDataSource()
    private val appDataSource: IAppDataSource = Injection.provideAppDataSource()

    suspend operator fun invoke() {
        Dispatchers.IO
        // An empty list returns without making any server call.
        if (chatMessageList.isEmpty()) return

        for (chatMessageEntity in chatMessageList) {
            val isDeletedOnServer = deleteChatBotHistoryOnServer(chatMessageEntity)
            // A non-null result means the server answered 204. Any other outcome leaves the
            // message stored locally.
            if (isDeletedOnServer != null) {
                ChatRepository.removeMessage(chatMessageEntity)
            }
        }
    }


    /**
     * Returns the same entity on success and null on every other outcome, including a missing
     * history id, a non-204 code or any thrown exception, so no error reaches the caller.
     */
    private suspend fun deleteChatBotHistoryOnServer(
        chatMessageEntit: ChatMessageEntity,
    ): ChatMessageEntity? {
        var result: ChatMessageEntity?
        try {
            var delete_prompt = 0
            var delete_answer = 0
            val serverQueryMap = HashMap<String, Any>()
            // Role Human sets delete_prompt and role AI sets delete_answer. For example, an AI
            // message sends delete_prompt=0 and delete_answer=1, while any other role sends both
            // as 0.
            if (chatMessageEntit.role == "Human") {
                delete_prompt = 1
            }
            serverQueryMap["delete_prompt"] = delete_prompt
            if (chatMessageEntit.role == "AI") {
                delete_answer = 1
            }
            serverQueryMap["delete_answer"] = delete_answer
            val id = chatMessageEntit.getChatHistoryid()
            if (id != null) {
                val historyId = id.toLong()
                val response: Response<BaseModel>

                // blockingGet blocks the calling thread until the request finishes, even though
                // the request is subscribed on the io scheduler. A null chatBotId throws here and
                // ends in the catch.
                if (chatMessageEntit.isMultiChat) {
                    response = appDataSource.deleteMultiChatBotHistoryItem(
                        chatMessageEntit.chatBotId!!,
                        historyId,
                        serverQueryMap
                    ).subscribeOn(
                        Scheduler.io()
                    ).blockingGet()
                } else {
                    response = appDataSource.deleteChatBotHistoryItem(
                        chatMessageEntit.chatBotId!!,
                        historyId,
                        serverQueryMap
                    ).subscribeOn(
                        Scheduler.io()
                    ).blockingGet()
                }
                // Only 204 counts as success. Any other code, including 200, gives null after
                // logging the body's message when there is one.
                if (response.code() != 204) {
                    if (!response.body()?.message.isNullOrEmpty())
                        Timber.e(response.body()?.message)

                    result = null
                } else {
                    result = chatMessageEntit
                }
                return result
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

    }
}
