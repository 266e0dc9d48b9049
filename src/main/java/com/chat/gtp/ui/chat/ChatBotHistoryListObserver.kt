/*
 * Handles the single response for one chat bot's message history, registering its subscription
 * with the view model through addRxCall. On success, a short or empty page records the bot as
 * synced. Each item is then split into a Human and an AI message, upserted into the local
 * repository on the IO dispatcher in creation order. Failures post a message or the error, and
 * every path clears isFetchHistoryRunning.
 */
package com.chat.gtp.ui.chat

import androidx.lifecycle.viewModelScope
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.ui.chat.model.ChatBotHistoryData
import com.chat.gtp.util.Helper
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatBotHistoryListObserver(
    val params: HashMap<String, Any>,
    private val viewModel: ChatGptViewModel,
    private val chatBot: RecentChatMessageEntity
) :
    SingleObserver<ObjectBaseModel<ArrayList<ChatBotHistoryData>>> {
    override fun onSubscribe(d: Disposable) {
        viewModel.addRxCall(d)
    }

    override fun onSuccess(response: ObjectBaseModel<ArrayList<ChatBotHistoryData>>) {
        // per_page must be present in params and be an Int, or this cast throws.
        val limit = params["per_page"] as Int
        // A short or empty page means the whole history of this bot has been fetched
        if (response.isSuccess && (response.data.isNullOrEmpty() || (response.data?.size ?: limit) < limit)) {
            // Runs only for a successful response. Appends the bot id with a trailing comma, e.g.
            // "12," then "12,34,".
            viewModel.appSettingDataSource.setChatHistorySynced(
                viewModel.appSettingDataSource.isChatHistorySynced() + chatBot.chatBotId + ",")
        }
        if (response.isSuccess) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {

                // Items are sorted oldest first by parsed createdAt, so inserts follow
                // conversation order.
                response.data?.sortedBy { Helper.serverDateToLocalDate(it.createdAt).time }?.forEach { fetchItem ->
                    val human = ChatMessageEntity(
                        message = fetchItem.prompt,
                        recentMessageId = chatBot.id,
                        role = "Human",
                        chatBotId = chatBot.chatBotId,
                        chatHistoryId = (fetchItem.id.toString() + "0").toLong(),
                        actAsActor = chatBot.actAsName,
                        actAsPrefix = chatBot.promptPrefix,
                        created = Helper.serverDateToLocalDate(fetchItem.createdAt),
                        modified = Helper.serverDateToLocalDate(fetchItem.createdAt)
                    )
                    // Reuses the local id of a row already stored under this chatHistoryId;
                    // otherwise the entity keeps its default id.
                    human.id =
                        ChatRepository.findChatBotHistory(human.chatHistoryId)?.id ?: human.id
                    ChatRepository.insetMessage(human)

                    // chatHistoryId appends a digit to the server id, 0 for the prompt and 1 for
                    // the answer, so id 57 gives 570 and 571, keeping the two halves of a pair
                    // distinct.
                    val ai = ChatMessageEntity(
                        message = fetchItem.answer,
                        recentMessageId = chatBot.id,
                        role = "AI",
                        isAnimatedLBL = true,
                        chatBotId = chatBot.chatBotId,
                        chatHistoryId = (fetchItem.id.toString() + "1").toLong(),
                        actAsActor = chatBot.actAsName,
                        actAsPrefix = chatBot.promptPrefix,
                        created = Helper.serverDateToLocalDate(fetchItem.createdAt),
                        modified = Helper.serverDateToLocalDate(fetchItem.createdAt)
                    )
                    ai.id = ChatRepository.findChatBotHistory(ai.chatHistoryId)?.id ?: ai.id
                    ChatRepository.insetMessage(ai)
                }
            }
        } else {
            viewModel.showMessage.postValue(response.message)
        }
        // This is cleared right after launching the coroutine, so it can turn false before the
        // inserts finish.
        viewModel.isFetchHistoryRunning.postValue(false)
    }

    override fun onError(e: Throwable) {
        viewModel.showSoftError.postValue(e)
        viewModel.isFetchHistoryRunning.postValue(false)
    }
}
