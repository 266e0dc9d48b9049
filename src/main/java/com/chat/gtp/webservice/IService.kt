/*
 * Declares the Retrofit contract for the app's backend: each method maps to one HTTP endpoint, and
 * calling it on the generated implementation returns an RxJava Single or Observable that sends the
 * request when subscribed. Methods returning a bare model signal a non-2xx reply as an
 * HttpException error. Methods returning Response<T> always emit, so the caller must check
 * isSuccessful and can read the failure text with errorMessage(). The @Streaming methods hand back
 * a raw ResponseBody that the caller reads incrementally and must close.
 */
package com.chat.gtp.webservice

import com.chat.gtp.ChatGPTApp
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
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.aiChatbot.model.CreateActorReq
import com.chat.gtp.ui.aiChatbot.model.UploadPhotoData
import com.chat.gtp.ui.chat.model.AddActorMultiChatbotRes
import com.chat.gtp.ui.chat.model.BalanceUpdateReq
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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface IService {


    /**
     * FieldMap entries are sent as form fields, each value converted to a string, and Retrofit
     * rejects a null key or value. The reply is a bare UserData, so a rejected registration
     * arrives in onError rather than as a value.
     */
    @FormUrlEncoded
    @POST("api/v3/auth/register")
    fun registration(@FieldMap params: HashMap<String, Any>): Single<UserData>

    @FormUrlEncoded
    @POST("api/v3/auth/google-auth")
    fun googleLogin(@FieldMap params: HashMap<String, Any>): Single<UserData>

    /**
     * Sends the map as a JSON body through the converter, not as a form. Wrapping in Response
     * keeps a failed login, such as a 401, in the success path with its text in errorBody().
     */
    @POST("api/v3/auth/login")
    fun login(@Body params: HashMap<String, Any>): Single<Response<UserData>>

    @FormUrlEncoded
    @POST("api/v3/auth/confirm-email")
    fun confirmEmail(@FieldMap params: HashMap<String, Any>): Single<Response<UserData>>

    /**
     * PATCH with form fields. The bare UserData return means any non-2xx status surfaces as an
     * HttpException in onError.
     */
    @FormUrlEncoded
    @PATCH("api/v3/auth/update")
    fun updateProfile(@FieldMap params: HashMap<String, Any>): Single<UserData>

    @FormUrlEncoded
    @POST("api/v3/auth/password-recovery-request")
    fun forgotPassword(@FieldMap params: HashMap<String, Any>): Single<Response<BaseModel>>

    @FormUrlEncoded
    @PATCH("api/v3/auth/update-account")
    fun updateAccount(@FieldMap params: HashMap<String, Any>): Single<UserData>

    /**
     * Both flags travel as query parameters. For example, isSubs = 1 and isOnlyPrompt = 0 give
     * ?is_subscribed=1&is_only_prompt=0. The whole reply is parsed into ChatRes only after it has
     * fully arrived.
     */
    @POST("api/v2/completions")
    fun completions(@Query("is_subscribed") isSubs: Int, @Query("is_only_prompt") isOnlyPrompt: Int, @Body msgReq: MessageReq):
            Single<ChatRes>

    @Streaming
    @POST("api/{version_name}/completions-stream")
    fun completionsStream(
        @Path("version_name") version:String=AppSettingsRepository.getInstance(ChatGPTApp.instance).getVersionNameForCompletionApi()!!,
        @Query("is_subscribed") isSubs: Int,
        @Body msgReq: MessageReq
    ): Single<Response<ResponseBody>>

    /**
     * Hits the same endpoint as completionsStream, but emits the ResponseBody directly. A non-2xx
     * status therefore becomes an error instead of a Response the caller inspects.
     */
    @Streaming
    @POST("api/{version_name}/completions-stream")
    fun completionsStreamObserver(
        @Path("version_name") version:String=AppSettingsRepository.getInstance(ChatGPTApp.instance).getVersionNameForCompletionApi()!!,
        @Query("is_subscribed") isSubs: Int,
        @Body msgReq: MessageReq
    ):Observable<ResponseBody>

    /**
     * Always targets v2 rather than the repository's version. It also adds a chunked
     * Transfer-Encoding header to the request.
     */
    @Headers("Transfer-Encoding: chunked")
    @Streaming
    @POST("api/v2/completions-stream")
    fun followupQuestion(
        @Query("is_subscribed") isSubs: Int,
        @Body msgReq: MessageReq
    ): Observable<Response<ResponseBody>>

    /**
     * Hits the same stream endpoint as the two methods above, but as an Observable of Response.
     * This lets the caller check the status before reading the streamed body.
     */
    @Streaming
    @POST("api/{version_name}/completions-stream")
    fun sequenceQuestion(
        @Path("version_name") version:String=AppSettingsRepository.getInstance(ChatGPTApp.instance).getVersionNameForCompletionApi()!!,
        @Query("is_subscribed") isSubs: Int,
        @Body msgReq: MessageReq
    ): Observable<Response<ResponseBody>>

    /**
     * Every map entry becomes a query parameter, and the list comes back wrapped in
     * ObjectBaseModel.
     */
    @GET("api/v2/articles")
    fun getArticles(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<GuideData>>>

    @GET("api/v2/articles/{articleID}")
    fun getArticlesByID(@Path("articleID") articleID: String): Single<GuideDetailsData>

    /**
     * Unlike the neighbouring list calls, the categories come back as a bare array without the
     * ObjectBaseModel wrapper.
     */
    @GET("api/v2/chat/actors/categories")
    fun getActorsCategories(@QueryMap params: HashMap<String, Any>): Single<ArrayList<CategoryData>>

    @GET("api/v2/chat/actors")
    fun getActAsList(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    @GET("api/v2/chat/actors/top")
    fun getTopActorList(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    @GET("api/v2/chat/actors/popular")
    fun getPopularActorList(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    @GET("api/v2/chat/extract-list")
    fun getExtractList(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<OptionData>>>

    @DELETE("api/v3/auth/delete")
    fun deleteAccount(): Single<Response<BaseModel>>

    @FormUrlEncoded
    @POST("api/v3/auth/set-new-password")
    fun setNewPassword(@FieldMap params: HashMap<String, Any>): Single<BaseModel>

    @FormUrlEncoded
    @POST("api/v3/auth/send-confirmation-code")
    fun sendConfirmationCode(@FieldMap params: HashMap<String, Any>): Single<BaseModel>

    @GET("api/v3/chat/actors/my")
    fun getMyActors(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ActAsData>>>

    @GET("api/v2/landing-messages")
    fun getLandingMessages(): Single<ObjectBaseModel<ArrayList<LandingMessageRes>>>

    @GET("api/v2/chat/default-messages")
    fun getChatDefaultMessages(): Single<ObjectBaseModel<ArrayList<DefaultMessageItem>>>

    @GET("api/v2/chat/actors/{actorID}")
    fun getActorDetails(@Path("actorID") actorID: Int): Single<ActAsData>

    /**
     * Serializes the whole CreateActorReq as JSON. A rejected actor stays in Response rather than
     * failing the Single.
     */
    @POST("api/v3/chat/actors")
    fun createActor(@Body params: CreateActorReq): Single<Response<ActAsData>>

    @FormUrlEncoded
    @PATCH("api/v3/chat/actors/{actor_id}")
    fun updateActor(@Path("actor_id") actorIid: Int,
                    @FieldMap params: HashMap<String, Any>): Single<Response<ActAsData>>

    @DELETE("api/v3/chat/actors/{actor_id}")
    fun deleteActor(@Path("actor_id") actorIid: Int): Single<Response<BaseModel>>

    @Multipart
    @POST("api/v3/upload")
    fun uploadPhoto(@Part image: MultipartBody.Part): Single<Response<UploadPhotoData>>

    @GET("api/v3/chat/chatbots")
    fun getChatBot(): Single<ObjectBaseModel<ArrayList<ChatbotData>>>

    @POST("api/v3/chat/chatbots")
    fun createChatBot(@Body createChatBotReq: CreateChatBotReq):  Single<Response<CreateChatbotResponse>>

    /**
     * Ids here are Int while delete and history use Long, so callers pass whichever type each
     * method declares.
     */
    @FormUrlEncoded
    @PATCH("api/v3/chat/chatbots/{chatbot_id}")
    fun updateChatBot(@Path("chatbot_id") chatBoatId: Int,@FieldMap params: HashMap<String, Any>): Single<Response<CreateChatbotResponse>>

    @DELETE("api/v3/chat/chatbots/{chatbot_id}")
    fun deleteChatBot(@Path("chatbot_id") chatBoatId: Long): Single<Response<BaseModel>>

    @GET("api/v3/chat/chatbots/{chatbot_id}/history")
    fun getChatBotHistory(@Path("chatbot_id") chatBoatId: Long,@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ChatBotHistoryData>>>

    @DELETE("api/v3/chat/chatbots/{chatbot_id}/history/clear")
    fun clearChatBotHistory(@Path("chatbot_id") chatBoatId: Int): Single<Response<BaseModel>>

    /**
     * Both path ids identify the item, and the map adds extra query parameters to the DELETE.
     */
    @DELETE("api/v3/chat/chatbots/{chatbot_id}/history/{history_id}/delete")
    fun deleteChatBotHistoryItem(@Path("chatbot_id") chatBoatId: Long,
                                 @Path("history_id") historyId: Long,
                                 @QueryMap params: HashMap<String, Any>): Single<Response<BaseModel>>

    /**
     * The list is serialized as one JSON array, so all entries go in a single request.
     */
    @POST("api/v3/chat/chatbots/{chatbot_id}/history/bulk")
    fun bulkCreateChatBotHistory(@Path("chatbot_id") chatBoatId: Int,
                                 @Body params: ArrayList<BulkCreateChatbotHistoryReq>): Single<Response<BaseModel>>



    @GET("api/v3/multichats")
    fun getMultiChatBot(): Single<ObjectBaseModel<ArrayList<MultiChatbotData>>>

    @POST("api/v3/multichats")
    fun createMultiChatBot(@Body createMultiChatBotReq: CreateMultiChatBotReq):  Single<Response<CreateMultiChatbotResponse>>

    /**
     * Unlike the other PATCH calls, this one sends a JSON body, reusing the create request model.
     */
    @PATCH("api/v3/multichats/{multi_chatbot_id}")
    fun updateMultiChatBot(@Path("multi_chatbot_id") multiChatBoatId: Long,@Body createMultiChatBotReq: CreateMultiChatBotReq):  Single<Response<CreateMultiChatbotResponse>>

    @DELETE("api/v3/multichats/{multi_chatbot_id}")
    fun deleteMultiChatBot(@Path("multi_chatbot_id") multiChatBoatId: Long): Single<Response<BaseModel>>

    @GET("api/v3/multichats/{multi_chatbot_id}/history")
    fun getMultiChatBotHistory(@Path("multi_chatbot_id") multiChatBoatId: Long,@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<MultiChatBotHistoryData>>>

    @DELETE("api/v3/multichats/{multi_chatbot_id}/history/clear")
    fun clearMultiChatBotHistory(@Path("multi_chatbot_id") multiChatBoatId: Int): Single<Response<BaseModel>>

    /**
     * Fills the {chatbot_id} placeholder with the multichat id, since that placeholder name is
     * what the path template uses.
     */
    @DELETE("api/v3/multichats/{chatbot_id}/history/{history_id}/delete")
    fun deleteMultiChatBotHistoryItem(@Path("chatbot_id") multiChatBoatId: Long,
                                 @Path("history_id") historyId: Long,
                                 @QueryMap params: HashMap<String, Any>): Single<Response<BaseModel>>


    @POST("api/v3/multichats/{multi_chatbot_id}/history/bulk")
    fun bulkCreateMultiChatBotHistory(@Path("multi_chatbot_id") multiChatBoatId: Long,
                                 @Body params: ArrayList<BulkCreateMultiChatBotHistoryReq>): Single<Response<BaseModel>>

    /**
     * Posts a JSON body and returns the created link in AddActorMultiChatbotRes, inside Response.
     */
    @POST("api/v3/multichats/{multi_chatbot_id}/actors")
    fun addActorToMultiChatBot(@Path("multi_chatbot_id") multiChatBoatId: Long,
                               @Body addActorMultiChatBotReq: AddActorMultiChatBotReq):  Single<Response<AddActorMultiChatbotRes>>


    /**
     * Both ids go into the path, and the changed actor fields are sent as form fields.
     */
    @FormUrlEncoded
    @PATCH("api/v3/multichats/{multi_chatbot_id}/actors/{multichat_actor_id}")
    fun updateMultiChatBotActor(@Path("multi_chatbot_id") multiChatBoatId: Long,
                                @Path("multichat_actor_id") multiChatActorId: Long,
                                @FieldMap params: HashMap<String, Any>): Single<Response<CreateMultiChatbotResponse>>

    /**
     * Returns a bare model, so a failed creation reaches onError.
     */
    @POST("api/v3/chat/sequence")
    fun createSequence(@Body req: CreateSequenceReq): Single<CreateSequenceRes>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. Any path segment in
     * the base URL is therefore dropped, unlike the relative paths elsewhere.
     */
    @GET("/api/v3/chat/sequence/{chatbot_id}")
    fun getSequence(@Path("chatbot_id") chatBoarId: Long): Single<ArrayList<GetSequenceRes>>

    @DELETE("api/v3/chat/sequence/{sequence_phrase_id}")
    fun deleteSequence(@Path("sequence_phrase_id") sequencePhraseId: Int): Single<Response<BaseModel>>

    /**
     * The multichat stream emits its ResponseBody once. The caller reads the chunks from it, and a
     * non-2xx status becomes an error.
     */
    @Streaming
    @POST("api/v3/multichats/{multi_chatbot_id}/completion-stream")
    fun multiChatCompletionsStreamObserver(@Path("multi_chatbot_id") multiChatBoatId: Long,@Body msgReq: MultiChatMessageReq):Observable<ResponseBody>


    @GET("api/v2/polly/settings")
    fun getPollySettings(): Single<Response<PollySettingData>>

    @GET("api/v3/voiceover/settings")
    fun getElevenIOSettings(): Single<Response<ElevenIOSettingRes>>

    /**
     * Reports voiceover usage to the backend, and the updated balance comes back in Response.
     */
    @POST("api/v3/voiceover/update-balance")
    fun updateBalance(@Body balanceUpdateReq: BalanceUpdateReq): Single<Response<BalanceUpdateRes>>

    /**
     * This relative path resolves against the same base URL as the api/ routes.
     */
    @GET("elevenlabs/v1/voices")
    fun getElevenIOVoices(): Single<Response<ElevenIOVoicesRes>>

    @GET("elevenlabs/v1/models")
    fun getElevenIOModels(): Single<Response<ArrayList<ElevenLabModel>>>

    /**
     * Query map entries select which reference settings the server returns.
     */
    @GET("api/v1/reference")
    fun getSettings(@QueryMap params: HashMap<String, Any>): Single<SettingsData>

    /**
     * A null voiceId makes Retrofit throw before any request is sent, because path values must not
     * be null. The accept header asks for audio/mpeg, and the reply is then handed to the
     * converter as EleventIOTTSData.
     */
    @Headers("accept: audio/mpeg")
    @POST("elevenlabs/v1/text-to-speech/{voice_id}")
    fun getTextToSpeech(@Path("voice_id") voiceId: String?,
                        @Body req:ElevenIOTTSReq
    ): Single<Response<EleventIOTTSData>>

    /**
     * Lists shortcuts using the map entries as query parameters, wrapped in ObjectBaseModel.
     */
    @GET("api/v2/chat/shortcuts")
    fun getShortcutList(@QueryMap params: HashMap<String, Any>): Single<ObjectBaseModel<ArrayList<ShortcutData>>>

    /**
     * Creates a shortcut from form fields. The new ShortcutData, or the server's error, comes back
     * inside Response.
     */
    @FormUrlEncoded
    @POST("api/v3/chat/shortcuts")
    fun createShortcut(@FieldMap params: HashMap<String, Any>): Single<Response<ShortcutData>>

    /**
     * Edits the shortcut named in the path, using form fields for the changed values.
     */
    @FormUrlEncoded
    @PATCH("api/v3/chat/shortcuts/{shortcut_id}")
    fun updateShortcut(@Path("shortcut_id") shortcutID: Int,@FieldMap params: HashMap<String, Any>): Single<Response<ShortcutData>>

    /**
     * Deletes by path id. The BaseModel reply is in Response, so a failure is read from
     * errorBody().
     */
    @DELETE("api/v3/chat/shortcuts/{shortcut_id}")
    fun deleteShortcut(@Path("shortcut_id") shortcutId: Int): Single<Response<BaseModel>>


}
