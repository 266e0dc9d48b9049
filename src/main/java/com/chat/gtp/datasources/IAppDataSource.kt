/*
 * Declares the app's data-access contract: sign-in and account calls, AI chat completions (whole
 * or streamed), chat bots and multi-chat bots with their histories, actors, shortcuts, articles,
 * voice settings, text-to-speech and phrase sequences. Every method returns an RxJava Single (one
 * result or an error) or an Observable (possibly several emissions), so results reach callers only
 * by subscribing. Where a method returns a retrofit Response, the caller can check the HTTP status
 * and error body itself. Where it returns the model directly, the subscriber gets only the parsed
 * body.
 */
package com.chat.gtp.datasources

import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.reqModel.AddActorMultiChatBotReq
import com.chat.gtp.models.reqModel.BulkCreateChatbotHistoryReq
import com.chat.gtp.models.reqModel.BulkCreateMultiChatBotHistoryReq
import com.chat.gtp.models.reqModel.CreateChatBotReq
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.models.reqModel.CreateSequenceReq
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.reqModel.MultiChatMessageReq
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

/**
 * Methods taking HashMap<String, Any> pass untyped fields, so key names and value types are fixed
 * by callers and are not checked at compile time.
 */
interface IAppDataSource {

    fun forgotPassword(params: HashMap<String, Any>): Single<Response<BaseModel>>

    /**
     * Unlike login and confirmEmail, this returns UserData unwrapped, so the caller cannot read
     * status or headers from the result.
     */
    fun register(params: HashMap<String, Any>): Single<UserData>

    fun login(params: HashMap<String, Any>): Single<Response<UserData>>

    fun googleLogin(params: HashMap<String, Any>): Single<UserData>

    fun confirmEmail(params: HashMap<String, Any>): Single<Response<UserData>>

    fun sendConfirmationCode(params: HashMap<String, Any>): Single<BaseModel>

    /**
     * Returns the completion already parsed as one ChatRes. The streaming variants below hand back
     * the raw ResponseBody for the caller to read.
     */
    fun completionsRequest(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Single<ChatRes>

    /**
     * A single emission carrying the Response around a raw body, so the caller gets the status and
     * must consume and close the body itself.
     */
    fun completionsStream(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Single<Response<ResponseBody>>

    /**
     * Same three inputs as the completion calls, but typed as an Observable of Response-wrapped
     * raw bodies rather than a Single.
     */
    fun getFollowupQuestion(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Observable<Response<ResponseBody>>

    fun sequenceQuestion(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Observable<Response<ResponseBody>>

    fun getChatDefaultMessages(): Single<ObjectBaseModel<ArrayList<DefaultMessageItem>>>

    /**
     * Emits bare ResponseBody values, so status and headers are not visible to the subscriber. The
     * V2 variant below has an identical signature and differs only in what its implementation
     * calls.
     */
    fun completionsStreamObserver(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Observable<ResponseBody>

    fun completionsStreamV2Observer(
        isSubscribed: Int,
        isOnlyPrompt: Int,
        msgReq: MessageReq
    ): Observable<ResponseBody>

    /**
     * A multi-chat is identified by its Long id and a MultiChatMessageReq, with no subscription or
     * prompt-only flags.
     */
    fun multiChatCompletionsStreamObserver(
        multiChatBoatId: Long,
        msgReq: MultiChatMessageReq
    ): Observable<ResponseBody>

    fun getLandingMessages(): Single<ObjectBaseModel<ArrayList<LandingMessageRes>>>

    fun getElevenIOModels(): Single<Response<ArrayList<ElevenLabModel>>>

    fun getSettings(params: HashMap<String, Any>): Single<SettingsData>

    /**
     * The voice id is passed apart from the request model, so one ElevenIOTTSReq can be sent for
     * different voices.
     */
    fun getTextToSpeech(
        voiceId: String,
        req: ElevenIOTTSReq
    ): Single<Response<EleventIOTTSData>>

    fun getElevenIOVoices(): Single<Response<ElevenIOVoicesRes>>

    fun getElevenIOSettings(): Single<Response<ElevenIOSettingRes>>

    fun getPollySettings(): Single<Response<PollySettingData>>

    fun getShortCutList(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ShortcutData>>>

    fun createShortcut(params: HashMap<String, Any>): Single<Response<ShortcutData>>

    /**
     * Takes the shortcut id plus a field map, whereas createShortcut takes only the map.
     */
    fun updateShortcut(shortcutID: Int, params: HashMap<String, Any>): Single<Response<ShortcutData>>

    fun deleteShortcut(shortcutID: Int): Single<Response<BaseModel>>

    /**
     * The caller builds the multipart part, including its form-field name and media type. Only the
     * resulting UploadPhotoData comes back.
     */
    fun uploadPhoto(image: MultipartBody.Part): Single<Response<UploadPhotoData>>

    fun deleteActor(actorID: Int): Single<Response<BaseModel>>

    fun getActorsCategories(params: HashMap<String, Any>): Single<ArrayList<CategoryData>>

    fun getTopActorList(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    fun getPopularList(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    fun getMyActors(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    /**
     * Creation uses the typed CreateActorReq, but updateActor below sends an untyped map, so the
     * two calls are shaped differently.
     */
    fun createActor(params: CreateActorReq): Single<Response<ActAsData>>

    fun updateActor(actorID: Int, params: HashMap<String, Any>): Single<Response<ActAsData>>

    fun getActorDetails(actorID: Int): Single<ActAsData>

    fun getExtractList(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<OptionData>>>

    fun getActAsList(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    fun getArticle(params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<GuideData>>>

    fun getArticleByID(id: String): Single<GuideDetailsData>

    fun updateBalance(change: Int): Single<Response<BalanceUpdateRes>>

    fun updateProfile(params: HashMap<String, Any>): Single<UserData>

    fun changePassword(params: HashMap<String, Any>): Single<BaseModel>

    fun updateAccount(params: HashMap<String, Any>): Single<UserData>

    fun deleteAccount(): Single<Response<BaseModel>>

    fun getChatBot(): Single<ObjectBaseModel<ArrayList<ChatbotData>>>

    /**
     * Takes a typed request, while updateChatBot below takes an Int id and a map.
     */
    fun createChatBot(createChatBotReq: CreateChatBotReq): Single<Response<CreateChatbotResponse>>

    /**
     * The id is an Int here, but deleteChatBot and the history reads take Long, so callers holding
     * a Long must convert.
     */
    fun updateChatBot(
        chatBoatId: Int,
        params: HashMap<String, Any>
    ): Single<Response<CreateChatbotResponse>>

    fun deleteChatBot(chatBoatId: Long): Single<Response<BaseModel>>

    fun deleteMultiChatBot(multiChatBoatId: Long): Single<Response<BaseModel>>

    fun getChatBotHistory(
        chatBoatId: Long,
        params: HashMap<String, Any>
    ): Single<ObjectBaseModel<ArrayList<ChatBotHistoryData>>>

    fun getMultiChatBotHistory(
        multiChatBoatId: Long,
        params: HashMap<String, Any>
    ): Single<ObjectBaseModel<ArrayList<MultiChatBotHistoryData>>>

    /**
     * Sends a whole list of history entries in one call. Note the Int id, unlike the Long one used
     * by getChatBotHistory.
     */
    fun bulkCreateChatBotHistory(
        chatBoatId: Int,
        params: ArrayList<BulkCreateChatbotHistoryReq>
    ): Single<Response<BaseModel>>

    fun bulkCreateMultiChatBotHistory(
        multiChatBoatId: Long,
        params: ArrayList<BulkCreateMultiChatBotHistoryReq>
    ): Single<Response<BaseModel>>

    /**
     * Needs both the chat bot id and the history item id, plus an extra field map.
     */
    fun deleteChatBotHistoryItem(
        chatBoatId: Long,
        historyId: Long,
        params: HashMap<String, Any>
    ): Single<Response<BaseModel>>

    fun deleteMultiChatBotHistoryItem(
        chatBoatId: Long,
        historyId: Long,
        params: HashMap<String, Any>
    ): Single<Response<BaseModel>>

    fun clearChatBotHistory(chatBoatId: Int): Single<Response<BaseModel>>

    /**
     * Takes an Int id, while every other multi-chat operation here takes a Long.
     */
    fun clearMultiChatBotHistory(multiChatBoatId: Int): Single<Response<BaseModel>>

    fun getMultiChatBot(): Single<ObjectBaseModel<ArrayList<MultiChatbotData>>>

    fun createMultiChatBot(
        createMultiChatBotReq: CreateMultiChatBotReq
    ): Single<Response<CreateMultiChatbotResponse>>

    /**
     * Adds an actor to an existing multi-chat, so the multi-chat id must come from a prior create
     * or list call.
     */
    fun addActorToMultiChatBot(
        multiChatBoatId: Long,
        addActorMultiChatBotReq: AddActorMultiChatBotReq
    ): Single<Response<AddActorMultiChatbotRes>>

    /**
     * Addresses one actor within a multi-chat, so both the multi-chat id and the actor entry id
     * are required.
     */
    fun updateMultiChatBotActor(
        multiChatBoatId: Long,
        multiChatBoatActorId: Long,
        params: HashMap<String, Any>
    ): Single<Response<CreateMultiChatbotResponse>>

    fun updateMultiChatBot(
        multiChatBoatId: Long,
        createMultiChatBotReq: CreateMultiChatBotReq
    ): Single<Response<CreateMultiChatbotResponse>>

    /**
     * Returns CreateSequenceRes unwrapped, unlike deleteSequence, which exposes the Response.
     */
    fun createSequence(req: CreateSequenceReq): Single<CreateSequenceRes>

    fun deleteSequence(sequencePhraseId: Int): Single<Response<BaseModel>>

    /**
     * Sequences are listed per chat bot by its Long id and come back as a bare list, not wrapped
     * in ObjectBaseModel.
     */
    fun getSequence(chatBoatId: Long): Single<ArrayList<GetSequenceRes>>
}
