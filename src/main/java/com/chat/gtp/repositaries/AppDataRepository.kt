/*
 * Forwards each IAppDataSource call straight to one RestService client and returns what that
 * client method returns. The methods here add no caching, mapping or error handling, and only
 * updateBalance builds its own request body. Shared reads go through iService: categories, top and
 * popular actors, the shortcut list, articles, default and landing messages, and settings.
 * Account, chatbot, history, sequence and personal-actor calls go through iServiceV3 or its
 * null-serializing twin. The object holds no state and reaches RestService afresh on every call.
 */
package com.chat.gtp.repositaries

import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.reqModel.AddActorMultiChatBotReq
import com.chat.gtp.models.reqModel.BulkCreateChatbotHistoryReq
import com.chat.gtp.models.reqModel.BulkCreateMultiChatBotHistoryReq
import com.chat.gtp.models.reqModel.CreateChatBotReq
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.models.reqModel.CreateSequenceReq
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.reqModel.MultiChatMessageReq
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.aiChatbot.model.CreateActorReq
import com.chat.gtp.ui.aiChatbot.model.UploadPhotoData
import com.chat.gtp.ui.chat.model.AddActorMultiChatbotRes
import com.chat.gtp.ui.chat.model.BalanceUpdateRes
import com.chat.gtp.ui.chat.model.ChatBotHistoryData
import com.chat.gtp.ui.chat.model.ChatRes
import com.chat.gtp.ui.chat.model.ChatbotData
import com.chat.gtp.ui.chat.model.CreateChatbotResponse
import com.chat.gtp.ui.chat.model.CreateMultiChatbotResponse
import com.chat.gtp.ui.chat.model.CreateSequenceRes
import com.chat.gtp.ui.chat.model.DefaultMessageItem
import com.chat.gtp.ui.chat.model.ElevenIOSettingRes
import com.chat.gtp.ui.chat.model.ElevenIOTTSReq
import com.chat.gtp.ui.chat.model.ElevenIOVoicesRes
import com.chat.gtp.ui.chat.model.ElevenLabModel
import com.chat.gtp.ui.chat.model.EleventIOTTSData
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.ui.chat.model.LandingMessageRes
import com.chat.gtp.ui.chat.model.MultiChatBotHistoryData
import com.chat.gtp.ui.chat.model.MultiChatbotData
import com.chat.gtp.ui.documents.OptionData
import com.chat.gtp.ui.guides.GuideData
import com.chat.gtp.ui.guides.GuideDetailsData
import com.chat.gtp.ui.login.UserData
import com.chat.gtp.ui.setting.PollySettingData
import com.chat.gtp.ui.setting.SettingsData
import com.chat.gtp.ui.shortcut.ShortcutData
import io.reactivex.Observable
import io.reactivex.Single
import java.util.ArrayList
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import com.chat.gtp.ui.chat.model.BalanceUpdateReq
import com.chat.gtp.webservice.data.RestService

/**
 * IAppDataSource over the RestService clients: api/v3 calls go with the user's token
 * (iServiceV3), api/v1 and api/v2 calls with the app token (iService), the answer streams through
 * the chunk reading clients, and the elevenlabs paths through their own client.
 */
class AppDataRepository private constructor() : BaseRepository(), IAppDataSource {

    /**
     * This is a getter, not a stored field. RestService.getInstance() is asked on each call, so
     * every request goes through whichever instance it returns at that moment.
     */
    private val rest get() = RestService.getInstance()

    /**
     * All six account calls go to iServiceV3. Their params maps are sent as given, and no keys are
     * added or checked here.
     */
    override fun forgotPassword(params: HashMap<String, Any>) = rest.iServiceV3.forgotPassword(params)
    override fun register(params: HashMap<String, Any>) = rest.iServiceV3.registration(params)
    override fun login(params: HashMap<String, Any>) = rest.iServiceV3.login(params)
    override fun googleLogin(params: HashMap<String, Any>) = rest.iServiceV3.googleLogin(params)
    override fun confirmEmail(params: HashMap<String, Any>) = rest.iServiceV3.confirmEmail(params)
    override fun sendConfirmationCode(params: HashMap<String, Any>) = rest.iServiceV3.sendConfirmationCode(params)

    /**
     * Uses the plain iService client; the streaming variants below use iServiceStream or
     * iServiceStreamV2 instead.
     */
    override fun completionsRequest(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iService.completions(isSubscribed, isOnlyPrompt, msgReq)

    /**
     * The stream client is called with the named arguments isSubs and msgReq, so the order of its
     * parameters may differ from this method's.
     */
    override fun completionsStream(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iServiceStream.completionsStream(isSubs = isSubscribed, msgReq = msgReq)

    // The caller reads these two bodies line by line itself, so they go through clients without
    // ChunksInterceptor (which would drain them into StreamResponse first).
    override fun getFollowupQuestion(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iService.followupQuestion(isSubscribed, msgReq)

    /**
     * Unlike getFollowupQuestion, which uses iService, the sequence question goes through
     * iServiceV3.
     */
    override fun sequenceQuestion(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iServiceV3.sequenceQuestion(isSubs = isSubscribed, msgReq = msgReq)

    override fun getChatDefaultMessages() = rest.iService.getChatDefaultMessages()

    /**
     * completionsStreamObserver and completionsStreamV2Observer call a method of the same name on
     * two different clients. The method a caller picks decides whether iServiceStream or
     * iServiceStreamV2 carries the request.
     */
    override fun completionsStreamObserver(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iServiceStream.completionsStreamObserver(isSubs = isSubscribed, msgReq = msgReq)

    override fun completionsStreamV2Observer(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) =
        rest.iServiceStreamV2.completionsStreamObserver(isSubs = isSubscribed, msgReq = msgReq)

    /**
     * The multi-chat stream puts the chat id first and sends a MultiChatMessageReq rather than a
     * MessageReq, on the same iServiceStream client.
     */
    override fun multiChatCompletionsStreamObserver(multiChatBoatId: Long, msgReq: MultiChatMessageReq) =
        rest.iServiceStream.multiChatCompletionsStreamObserver(multiChatBoatId, msgReq)

    override fun getLandingMessages() = rest.iService.getLandingMessages()
    /**
     * Models, voices and text to speech come from the elevenlabs client, but getElevenIOSettings
     * goes through iServiceV3 instead.
     */
    override fun getElevenIOModels() = rest.iServiceElevenLab.getElevenIOModels()
    override fun getSettings(params: HashMap<String, Any>) = rest.iService.getSettings(params)
    override fun getTextToSpeech(voiceId: String, req: ElevenIOTTSReq) = rest.iServiceElevenLab.getTextToSpeech(voiceId, req)
    override fun getElevenIOVoices() = rest.iServiceElevenLab.getElevenIOVoices()
    override fun getElevenIOSettings() = rest.iServiceV3.getElevenIOSettings()
    override fun getPollySettings() = rest.iService.getPollySettings()

    /**
     * Shortcuts are listed through iService but created, updated and deleted through iServiceV3.
     * shortcutID selects the shortcut to change or remove.
     */
    override fun getShortCutList(params: HashMap<String, Any>) = rest.iService.getShortcutList(params)
    override fun createShortcut(params: HashMap<String, Any>) = rest.iServiceV3.createShortcut(params)
    override fun updateShortcut(shortcutID: Int, params: HashMap<String, Any>) = rest.iServiceV3.updateShortcut(shortcutID, params)
    override fun deleteShortcut(shortcutID: Int) = rest.iServiceV3.deleteShortcut(shortcutID)

    /**
     * Actors follow the same split. Shared lists, categories, details and extracts go through
     * iService. The user's own actors, photo uploads, create, update and delete go through
     * iServiceV3.
     */
    override fun uploadPhoto(image: MultipartBody.Part) = rest.iServiceV3.uploadPhoto(image)
    override fun deleteActor(actorID: Int) = rest.iServiceV3.deleteActor(actorID)
    override fun getActorsCategories(params: HashMap<String, Any>) = rest.iService.getActorsCategories(params)
    override fun getTopActorList(params: HashMap<String, Any>) = rest.iService.getTopActorList(params)
    override fun getPopularList(params: HashMap<String, Any>) = rest.iService.getPopularActorList(params)
    override fun getMyActors(params: HashMap<String, Any>) = rest.iServiceV3.getMyActors(params)
    override fun createActor(params: CreateActorReq) = rest.iServiceV3.createActor(params)
    override fun updateActor(actorID: Int, params: HashMap<String, Any>) = rest.iServiceV3.updateActor(actorID, params)
    override fun getActorDetails(actorID: Int) = rest.iService.getActorDetails(actorID)
    override fun getExtractList(params: HashMap<String, Any>) = rest.iService.getExtractList(params)
    override fun getActAsList(params: HashMap<String, Any>) = rest.iService.getActAsList(params)
    /**
     * Articles are fetched as a list with params, or one at a time by a String id, both through
     * iService.
     */
    override fun getArticle(params: HashMap<String, Any>) = rest.iService.getArticles(params)
    override fun getArticleByID(id: String) = rest.iService.getArticlesByID(id)

    /**
     * This is the only method here that builds its request body itself: change is wrapped in a
     * BalanceUpdateReq before it is sent.
     */
    override fun updateBalance(change: Int) = rest.iServiceV3.updateBalance(BalanceUpdateReq(change))
    override fun updateProfile(params: HashMap<String, Any>) = rest.iServiceV3.updateProfile(params)
    /**
     * changePassword maps to the client's setNewPassword, and the params are forwarded as they
     * are.
     */
    override fun changePassword(params: HashMap<String, Any>) = rest.iServiceV3.setNewPassword(params)
    override fun updateAccount(params: HashMap<String, Any>) = rest.iServiceV3.updateAccount(params)
    /**
     * deleteAccount takes no argument, so no account id is passed from here.
     */
    override fun deleteAccount() = rest.iServiceV3.deleteAccount()

    /**
     * Chatbot ids are Int in updateChatBot, bulkCreateChatBotHistory and clearChatBotHistory, and
     * Long in the others, matching the IAppDataSource signatures these override.
     */
    override fun getChatBot() = rest.iServiceV3.getChatBot()
    override fun createChatBot(createChatBotReq: CreateChatBotReq) = rest.iServiceV3.createChatBot(createChatBotReq)
    override fun updateChatBot(chatBoatId: Int, params: HashMap<String, Any>) = rest.iServiceV3.updateChatBot(chatBoatId, params)
    override fun deleteChatBot(chatBoatId: Long) = rest.iServiceV3.deleteChatBot(chatBoatId)
    override fun deleteMultiChatBot(multiChatBoatId: Long) = rest.iServiceV3.deleteMultiChatBot(multiChatBoatId)
    override fun getChatBotHistory(chatBoatId: Long, params: HashMap<String, Any>) = rest.iServiceV3.getChatBotHistory(chatBoatId, params)
    override fun getMultiChatBotHistory(multiChatBoatId: Long, params: HashMap<String, Any>) =
        rest.iServiceV3.getMultiChatBotHistory(multiChatBoatId, params)

    /**
     * Sends a whole list of history entries in one request. An empty list is forwarded too, since
     * nothing here checks it.
     */
    override fun bulkCreateChatBotHistory(chatBoatId: Int, params: ArrayList<BulkCreateChatbotHistoryReq>) =
        rest.iServiceV3.bulkCreateChatBotHistory(chatBoatId, params)

    override fun bulkCreateMultiChatBotHistory(multiChatBoatId: Long, params: ArrayList<BulkCreateMultiChatBotHistoryReq>) =
        rest.iServiceV3.bulkCreateMultiChatBotHistory(multiChatBoatId, params)

    override fun deleteChatBotHistoryItem(chatBoatId: Long, historyId: Long, params: HashMap<String, Any>) =
        rest.iServiceV3.deleteChatBotHistoryItem(chatBoatId, historyId, params)

    override fun deleteMultiChatBotHistoryItem(chatBoatId: Long, historyId: Long, params: HashMap<String, Any>) =
        rest.iServiceV3.deleteMultiChatBotHistoryItem(chatBoatId, historyId, params)

    /**
     * Clearing takes an Int id for both plain and multi chats, while deleting a chat or a single
     * history item takes a Long.
     */
    override fun clearChatBotHistory(chatBoatId: Int) = rest.iServiceV3.clearChatBotHistory(chatBoatId)
    override fun clearMultiChatBotHistory(multiChatBoatId: Int) = rest.iServiceV3.clearMultiChatBotHistory(multiChatBoatId)
    override fun getMultiChatBot() = rest.iServiceV3.getMultiChatBot()

    // The multichat requests clear a field by sending it as null.
    override fun createMultiChatBot(createMultiChatBotReq: CreateMultiChatBotReq) =
        rest.iServiceV3WithSerializedNull.createMultiChatBot(createMultiChatBotReq)

    /**
     * Adding an actor also goes through the null-serializing client, like creating and renaming a
     * multi chat.
     */
    override fun addActorToMultiChatBot(multiChatBoatId: Long, addActorMultiChatBotReq: AddActorMultiChatBotReq) =
        rest.iServiceV3WithSerializedNull.addActorToMultiChatBot(multiChatBoatId, addActorMultiChatBotReq)

    /**
     * A HashMap<String, Any> cannot hold null values, so this update needs no null serializing and
     * uses the plain iServiceV3.
     */
    override fun updateMultiChatBotActor(multiChatBoatId: Long, multiChatBoatActorId: Long, params: HashMap<String, Any>) =
        rest.iServiceV3.updateMultiChatBotActor(multiChatBoatId, multiChatBoatActorId, params)

    /**
     * Renaming reuses CreateMultiChatBotReq, and the multi chat id selects which chat changes.
     */
    override fun updateMultiChatBot(multiChatBoatId: Long, createMultiChatBotReq: CreateMultiChatBotReq) =
        rest.iServiceV3WithSerializedNull.updateMultiChatBot(multiChatBoatId, createMultiChatBotReq)

    /**
     * A sequence is created from a request body, deleted by its phrase id, and read back for a
     * whole chatbot by the chatbot id.
     */
    override fun createSequence(req: CreateSequenceReq) = rest.iServiceV3.createSequence(req)
    override fun deleteSequence(sequencePhraseId: Int) = rest.iServiceV3.deleteSequence(sequencePhraseId)
    override fun getSequence(chatBoatId: Long) = rest.iServiceV3.getSequence(chatBoatId)

    /**
     * The constructor is private, so getInstance is the only way to obtain the repository.
     */
    companion object {
        // lazy's default synchronized mode builds the repository once, on the first getInstance,
        // even if several threads ask at the same time.
        private val instance by lazy { AppDataRepository() }
        // The return type is IAppDataSource, so callers see only the interface.
        fun getInstance(): IAppDataSource = instance
    }
}
